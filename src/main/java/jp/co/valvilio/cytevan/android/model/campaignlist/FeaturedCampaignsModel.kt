package jp.co.valvilio.cytevan.android.model.campaignlist

import k8.b_2

/**
 * A plain class, not data, so no generated equals, hashCode or copy.
 */
class FeaturedCampaignsModel(
    @b_2("banner") val banner: BannerModel?,
    @b_2("items") val items: List<CampaignItemModel>?
)
