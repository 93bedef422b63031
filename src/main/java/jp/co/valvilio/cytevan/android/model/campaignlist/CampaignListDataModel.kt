/*
 * Gson mapping for the response payload, with optional featured and active campaign sections.
 */
package jp.co.valvilio.cytevan.android.model.campaignlist

import com.google.gson.annotations.SerializedName

data class CampaignListDataModel(
    @SerializedName("featured_campaigns") val featuredCampaigns: FeaturedCampaignsModel?,
    @SerializedName("active_campaigns") val activeCampaigns: ActiveCampaignsModel?
)
