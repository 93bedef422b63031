package jp.co.valvilio.cytevan.android.model.campaignlist

import k8.b_2

/**
 * Shared by featured and active lists; all six fields are non-null.
 */
data class CampaignItemModel(
    @b_2("link") val link: String,
    @b_2("sc_id") val scId: String,
    @b_2("image_url") val imageUrl: String,
    @b_2("text") val text: String,
    @b_2("title") val title: String,
    @b_2("service_name") val serviceName: String
)
