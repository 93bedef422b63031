package app.coaching2

import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioApiModel
import ki.f_2

interface CoachingApi {

    @f_2("v5/coaching_info")
    fun fetchCoachingInfo(
        @ki.i_2("Authorization") accessToken: String,
        @ki.i_2("last-launch-timestamp") launchTs: String?,
        @ki.i_2("last-highfive-timestamp") highFiveTs: String?
    ): w9.i_2<NorbeLioApiModel>

}
