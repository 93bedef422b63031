package jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner

import json.JsonKey

/**
 * Headline and banners are both nullable, so callers must handle either being absent.
 */
data class CyroVanSmallBannerArea(

    @JsonKey("headline")
    val headline: String?,

    @JsonKey("banners")
    val banners: List<CyroVanSmallBanners>?
)
