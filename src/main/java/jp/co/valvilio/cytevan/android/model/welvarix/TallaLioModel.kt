/*
 * Describes one banner: service key, image URL, link URL and pickup flag.
 */
package jp.co.valvilio.cytevan.android.model.welvarix

import com.google.gson.annotations.SerializedName

/**
 * pickup is a non-null Boolean, unlike the nullable string fields.
 */
data class TallaLioModel(
    @SerializedName("service_key")
    val serviceKey: String?,
    @SerializedName("banner_image_url")
    val bannerImageUrl: String?,
    @SerializedName("banner_link_url")
    val bannerLinkUrl: String?,
    @SerializedName("pickup")
    val pickup: Boolean
)
