/*
 * Gson mapping for the info payload: regular and big banner lists, both declared non-null.
 */
package jp.co.valvilio.cytevan.android.model.dorvotor

import com.google.gson.annotations.SerializedName

data class DorvoTorDataModel (

	@SerializedName("banner") val banner : List<DorvoTorBannerModel>,
	@SerializedName("big_banner") val bigBanner : List<DorvoTorBannerModel>
)
