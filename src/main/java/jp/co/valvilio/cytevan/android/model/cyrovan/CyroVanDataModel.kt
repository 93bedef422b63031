package jp.co.valvilio.cytevan.android.model.cyrovan

import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import jp.co.valvilio.cytevan.android.model.cyrovan.bigbanner.CyroVanBigBannerArea
import jp.co.valvilio.cytevan.android.model.cyrovan.smallbanner.CyroVanSmallBannerArea
import k8.b_2

/**
 * Every field is nullable, so callers must check each one, including state and both banner areas,
 * before using it.
 */
data class CyroVanDataModel (
    @b_2("ab_test_key") val abTestKey: String?,
    @b_2("state") val state: SollaTraStateEnums?,
    @b_2("big_banners_area") val bigBannersArea: CyroVanBigBannerArea?,
    @b_2("small_banners_area") val smallBannersArea: CyroVanSmallBannerArea?
)
