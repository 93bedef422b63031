/*
 * Gson fills these four banner fields from JSON; each is nullable, so a missing key leaves null,
 * and aspect_ratio stays a string.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.primary

import com.google.gson.annotations.SerializedName

data class PrimarySollaTraBannerModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("link_url")
    val linkUrl: String?,
    @SerializedName("aspect_ratio")
    val aspectRatio: String?,
)
