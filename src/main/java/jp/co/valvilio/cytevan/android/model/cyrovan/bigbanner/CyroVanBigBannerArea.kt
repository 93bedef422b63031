package jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner

import k8.b_2

/**
 * Evolve discovery Big banner section: Headline and sub-headline
 */
data class CyroVanBigBannerArea (
    @b_2("headline") val headline: String?,
    @b_2("sub_headline") val subHeadline: String?,
    @b_2("background_image_url") val backgroundImageUrl: String?,
    @b_2("panda_background_image_url") val pandaBackgroundImageUrl: String?,
    @b_2("banners") val banners: List<CyroVanBigBanners>?
)
