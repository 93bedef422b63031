/*
 * Retrofit GET of the rank benefit card, with the token sent as the Authorization header.
 */
package alnonor.api

import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel

interface AlnoNorApi {
    @retrofit2.http.GET("v5/rank_benefit_card")
    fun fetchAlnoNorCard(@retrofit2.http.Header("Authorization") accessToken: String): io.reactivex.Single<AlnoNorApiModel>
}
