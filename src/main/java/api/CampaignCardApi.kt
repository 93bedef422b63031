package api

import io.reactivex.Single
import jp.co.valvilio.cytevan.android.model.dorvotor.DorvoTorInfoModel
import retrofit2.http.GET
import retrofit2.http.Header

/** Retrofit API of the home campaign (DorvoTor) card; the path is relative to the client's base URL. */
interface CampaignCardApi {
    @GET("v5/campaign_card")
    fun fetchCampaignCard(@Header("Authorization") accessToken: String): Single<DorvoTorInfoModel>
}
