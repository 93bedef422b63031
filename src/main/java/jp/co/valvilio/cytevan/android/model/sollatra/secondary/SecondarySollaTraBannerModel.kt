package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import serialization.SerializedKey

/**
 * Every field is nullable, so callers must null-check each before use.
 */
data class SecondarySollaTraBannerModel (
    @field:SerializedKey("id")
    val id: String?,

    @field:SerializedKey("image_url")
    val imageUrl: String?,

    @field:SerializedKey("link_url")
    val linkUrl: String?
)
