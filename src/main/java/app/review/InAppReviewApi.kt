/*
 * Retrofit interface for a GET to v5/app_review that sends the token, event trigger and last
 * display timestamp as headers and returns a Single.
 */
package app.review

import retrofit2.http.GET
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import io.reactivex.Single

interface InAppReviewApi {

    @GET("v5/app_review")
    fun fetchAppReview(
        @retrofit2.http.Header("Authorization") token: String,
        @retrofit2.http.Header("event-trigger") eventTrigger: String,
        @retrofit2.http.Header("previous-display-timestamp") lastDisplayTimestamp: String
    ): Single<InAppReviewModel>
}
