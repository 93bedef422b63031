/*
 * Holds a Gson-parsed banner area: an optional headline and a nullable list of banner entries.
 */
package jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner

import com.google.gson.annotations.SerializedName

data class CyroVanSmallBannerArea(

    @SerializedName("headline")
    val headline: String?,

    @SerializedName("banners")
    val banners: List<CyroVanSmallBanners>?
)
