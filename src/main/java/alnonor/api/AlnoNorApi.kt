package alnonor.api

import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel

interface AlnoNorApi {
    /**
     * Every call needs the caller's access token as the Authorization value.
     */
    @ki.f_2("v5/rank_benefit_card")
    fun fetchAlnoNorCard(@ki.i_2("Authorization") accessToken: String): w9.i_2<AlnoNorApiModel>
}
