/*
 * Holds one banner entry that Gson reads from JSON, with an id, an image URL and a link URL.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import com.google.gson.annotations.SerializedName

data class SecondarySollaTraBannerModel (
    @field:SerializedName("id")
    val id: String?,

    @field:SerializedName("image_url")
    val imageUrl: String?,

    @field:SerializedName("link_url")
    val linkUrl: String?
)
