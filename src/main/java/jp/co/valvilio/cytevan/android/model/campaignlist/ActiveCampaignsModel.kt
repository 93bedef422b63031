package jp.co.valvilio.cytevan.android.model.campaignlist

import k8.b_2

/**
 * items is nullable, so callers must null-check before iterating.
 */
data class ActiveCampaignsModel(
    @b_2("items") val items: List<CampaignItemModel>?
)
