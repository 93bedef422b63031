package jp.co.valvilio.cytevan.android.model.campaignlist

import k8.b_2

/**
 * Both fields are non-null, matching the same keys in CampaignItemModel.
 */
data class BannerModel(
    @b_2("image_url") val imageUrl: String,
    @b_2("link") val link: String
)
