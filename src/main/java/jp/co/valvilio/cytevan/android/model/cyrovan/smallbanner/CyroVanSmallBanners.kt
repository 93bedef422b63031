package jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner

import json.JsonKey

/**
 * Every field is nullable, priority included, and nothing here sorts banners by it.
 */
data class CyroVanSmallBanners(
    @JsonKey("id")
    val id: String?,

    @JsonKey("image_url")
    val imageUrl: String?,

    @JsonKey("link_url")
    val linkUrl: String?,

    @JsonKey("priority")
    val priority: Int?
)
