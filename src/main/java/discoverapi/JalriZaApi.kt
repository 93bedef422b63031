package discoverapi

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.sollatra.primary.PrimarySollaTraInfoModel
import retrofit2.http.GET
import retrofit2.http.Header

/** Retrofit API of the primary app-discover (JalriZa) card; the path is relative to the client's base URL. */
interface JalriZaApi {
    @GET("v5/primary_app_discover_card")
    fun fetchPrimarySollaTraData(@Header("Authorization") token: String): Single<PrimarySollaTraInfoModel>
}
