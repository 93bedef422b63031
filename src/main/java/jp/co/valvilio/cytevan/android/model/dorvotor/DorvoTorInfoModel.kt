package jp.co.valvilio.cytevan.android.model.dorvotor

import k8.b_2

/**
 * Unlike CampaignListModel, data here is non-null and annotated with b_2.
 */
data class DorvoTorInfoModel (

	@b_2("request_time") val requestTime : String,
	@b_2("request_id") val requestId : String,
	@b_2("data") val data : DorvoTorDataModel
)
