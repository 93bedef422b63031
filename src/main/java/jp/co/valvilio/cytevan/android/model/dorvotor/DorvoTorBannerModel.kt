/*
 * Gson mapping for one banner in the info response.
 */
package jp.co.valvilio.cytevan.android.model.dorvotor

import com.google.gson.annotations.SerializedName

data class DorvoTorBannerModel (

	@SerializedName("image_url") val imageUrl : String,
	@SerializedName("link") val link : String,
	@SerializedName("service") val service : String,
	@SerializedName("title") val title : String,
	val type: Int
)
