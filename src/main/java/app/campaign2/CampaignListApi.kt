/*
 * Declares a Retrofit GET of the campaign list that sends the given token as the Authorization
 * header and emits one result.
 */
package app.campaign2

import jp.co.valvilio.cytevan.android.model.campaignlist.CampaignListModel
import retrofit2.http.GET
import retrofit2.http.Header
import io.reactivex.Single

interface CampaignListApi {

    @GET("v5/campaign_list")
    fun fetchCampaignList(@Header("Authorization") access_token: String): Single<CampaignListModel>
}
