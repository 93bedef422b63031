/*
 * Describes one Retrofit GET call that fetches coaching info as an RxJava Single.
 */
package app.coaching2

import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import retrofit2.http.GET

interface CoachingApi {

    /**
     * Both timestamp headers are nullable; Retrofit leaves a header out of the request when its
     * value is null.
     */
    @GET("v5/coaching_info")
    fun fetchCoachingInfo(
        @retrofit2.http.Header("Authorization") accessToken: String,
        @retrofit2.http.Header("last-launch-timestamp") launchTs: String?,
        @retrofit2.http.Header("last-highfive-timestamp") highFiveTs: String?
    ): io.reactivex.Single<NorbeLioApiModel>

}
