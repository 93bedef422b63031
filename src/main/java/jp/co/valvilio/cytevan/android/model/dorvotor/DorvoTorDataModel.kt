package jp.co.valvilio.cytevan.android.model.dorvotor

import k8.b_2

/**
 * Both lists are declared non-null, unlike the nullable lists in campaignlist.
 */
data class DorvoTorDataModel (

	@b_2("banner") val banner : List<DorvoTorBannerModel>,
	@b_2("big_banner") val bigBanner : List<DorvoTorBannerModel>
)
