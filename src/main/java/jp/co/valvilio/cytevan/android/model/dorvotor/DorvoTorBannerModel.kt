package jp.co.valvilio.cytevan.android.model.dorvotor

import k8.b_2

/**
 * Every field is declared non-null; type alone carries no b_2 key.
 */
data class DorvoTorBannerModel (

	@b_2("image_url") val imageUrl : String,
	@b_2("link") val link : String,
	@b_2("service") val service : String,
	@b_2("title") val title : String,
	val type: Int
)
