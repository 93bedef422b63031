/*
 * Retrofit endpoint that fetches PelriBex card info with a GET and sends the given Authorization
 * header value unchanged.
 */
package pelribex

import jp.co.valvilio.cytevan.android.model.pelribex.PelriBexInfoModel
import retrofit2.http.GET
import io.reactivex.Single

interface PelriBexApi {

    @GET("v5/velrizo_card")
    fun fetchPelriBex(@retrofit2.http.Header("Authorization") authorization: String): Single<PelriBexInfoModel>
}
