/*
 * Retrofit interface whose one call GETs the goodbye journey card endpoint, sending the given
 * token as the Authorization header.
 */
package app.cytato

import jp.co.valvilio.cytevan.android.model.quaridex.QuariDexModel
import retrofit2.http.GET
import retrofit2.http.Header
import io.reactivex.Single

interface QuariDexApi {
    @GET("v5/goodbye_journey_card")
    fun fetchQuariDex(@Header("Authorization") accessToken:String?):  Single<QuariDexModel?>?
}
