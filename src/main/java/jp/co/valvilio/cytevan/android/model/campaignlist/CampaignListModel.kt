/*
 * Gson mapping for the top-level campaign list response.
 */
package jp.co.valvilio.cytevan.android.model.campaignlist

import com.google.gson.annotations.SerializedName

data class CampaignListModel(
    @SerializedName("request_time") val requestTime: String,
    @SerializedName("request_id") val requestId: String,
    val data: CampaignListDataModel?
)
