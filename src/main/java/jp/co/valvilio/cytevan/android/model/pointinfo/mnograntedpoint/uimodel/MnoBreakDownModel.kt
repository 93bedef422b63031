/*
 * Bundles one nullable total with point and title pairs for two categories.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel

data class MnoBreakDownModel(
    var mnoGrantedTotal: Long? = null,
    val mnoMobilePoint: Long? = null,
    val mnoMobileTitle: String? = "",
    val mnoDiamondRankPoint: Long? = null,
    val mnoDiamondRankTitle: String? = "",
)
