package jp.co.valvilio.cytevan.android.model.campaignlist

import k8.b_2

/**
 * data is nullable and carries no b_2 key; check it before use.
 */
data class CampaignListModel(
    @b_2("request_time") val requestTime: String,
    @b_2("request_id") val requestId: String,
    val data: CampaignListDataModel?
)
