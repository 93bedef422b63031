package app.coaching2

import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import retrofit2.http.GET

interface CoachingApi {

    @GET("v5/coaching_info")
    fun fetchCoachingInfo(
        @ki.i_2("Authorization") accessToken: String,
        @ki.i_2("last-launch-timestamp") launchTs: String?,
        @ki.i_2("last-highfive-timestamp") highFiveTs: String?
    ): w9.i_2<NorbeLioApiModel>

}
