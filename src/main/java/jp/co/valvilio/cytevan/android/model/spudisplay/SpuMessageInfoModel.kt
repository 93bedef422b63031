/*
 * Maps one entry of the messages JSON array to a nullable title, message text and link URL.
 */
package jp.co.valvilio.cytevan.android.model.spudisplay

import com.google.gson.annotations.SerializedName

data class SpuMessageInfoModel(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("link_url") val linkUrl: String?
)
