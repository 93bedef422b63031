/*
 * Gson mapping for one banner, pairing its image URL with a link string.
 */
package jp.co.valvilio.cytevan.android.model.campaignlist

import com.google.gson.annotations.SerializedName

data class BannerModel(
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("link") val link: String
)
