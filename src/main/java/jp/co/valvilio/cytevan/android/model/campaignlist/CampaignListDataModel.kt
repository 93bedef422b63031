package jp.co.valvilio.cytevan.android.model.campaignlist

import k8.b_2

/**
 * Either section may be null on its own; check each before use.
 */
data class CampaignListDataModel(
    @b_2("featured_campaigns") val featuredCampaigns: FeaturedCampaignsModel?,
    @b_2("active_campaigns") val activeCampaigns: ActiveCampaignsModel?
)
