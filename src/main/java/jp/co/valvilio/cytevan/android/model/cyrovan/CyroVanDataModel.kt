/*
 * Gson target for the data object of a CyroVanModel response, binding each snake_case JSON key to
 * its property by SerializedName.
 */
package jp.co.valvilio.cytevan.android.model.cyrovan

import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner.CyroVanBigBannerArea
import jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner.CyroVanSmallBannerArea
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so an absent JSON key leaves it null.
 */
data class CyroVanDataModel (
    @SerializedName("ab_test_key") val abTestKey: String?,
    @SerializedName("state") val state: SollaTraStateEnums?,
    @SerializedName("big_banners_area") val bigBannersArea: CyroVanBigBannerArea?,
    @SerializedName("small_banners_area") val smallBannersArea: CyroVanSmallBannerArea?
)
