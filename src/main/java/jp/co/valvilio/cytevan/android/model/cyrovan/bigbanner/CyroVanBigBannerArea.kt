package jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner

import com.google.gson.annotations.SerializedName

/**
 * Evolve discovery Big banner section: Headline and sub-headline
 */
data class CyroVanBigBannerArea (
    @SerializedName("headline") val headline: String?,
    @SerializedName("sub_headline") val subHeadline: String?,
    @SerializedName("background_image_url") val backgroundImageUrl: String?,
    @SerializedName("panda_background_image_url") val pandaBackgroundImageUrl: String?,
    @SerializedName("banners") val banners: List<CyroVanBigBanners>?
)
