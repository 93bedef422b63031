package app.review

import retrofit2.http.GET
import jp.co.valvilio.cytevan.android.model.inappreview.InAppReviewModel
import io.reactivex.Single

interface InAppReviewApi {

    /**
     * All three arguments are strings, so the caller builds the timestamp's text form itself.
     */
    @GET("v5/app_review")
    fun fetchAppReview(
        @ki.i_2("Authorization") token: String,
        @ki.i_2("event-trigger") eventTrigger: String,
        @ki.i_2("previous-display-timestamp") lastDisplayTimestamp: String
    ): Single<InAppReviewModel>
}
