package service

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.sollatra.secondary.SecondarySollaTraInfoModel
import retrofit2.http.GET
import retrofit2.http.Header

/** Retrofit API of the secondary app-discover (CybeDex) card; the path is relative to the client's base URL. */
interface SecondaryAppDiscoverApi {
    @GET("v5/secondary_app_discover_card")
    fun fetchSecondarySollaTraData(@Header("Authorization") token: String): Single<SecondarySollaTraInfoModel>
}
