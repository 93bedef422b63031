/*
 * Declares one Retrofit GET that returns the point media card as an RxJava Single; callers pass
 * the full Authorization header value.
 */
package app.garvevia

import jp.co.valvilio.cytevan.android.model.garvevia.GarveViaModel
import retrofit2.http.GET
import io.reactivex.Single

interface GarveViaApi {

    @GET("v5/point_media_card")
    fun fetchGarveViaCard(@retrofit2.http.Header("Authorization") header: String): Single<GarveViaModel>
}
