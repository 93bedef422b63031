/*
 * Gson mapping for the top-level info response, wrapping request metadata and a non-null payload.
 */
package jp.co.valvilio.cytevan.android.model.dorvotor

import com.google.gson.annotations.SerializedName

data class DorvoTorInfoModel (

	@SerializedName("request_time") val requestTime : String,
	@SerializedName("request_id") val requestId : String,
	@SerializedName("data") val data : DorvoTorDataModel
)
