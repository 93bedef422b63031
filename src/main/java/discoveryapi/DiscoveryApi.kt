/*
 * Retrofit interface fetching the discovery area card as an RxJava Single, with the token sent in
 * the Authorization header.
 */
package discoveryapi

import retrofit2.http.GET
import retrofit2.http.Header
import jp.co.valvilio.cytevan.android.model.cyrovan.CyroVanModel
import io.reactivex.Single

interface DiscoveryApi {
    @GET(
        "v5/discovery_area_card")
    fun getDiscoveryArea(@Header("Authorization") token: String?): Single<CyroVanModel>
}
