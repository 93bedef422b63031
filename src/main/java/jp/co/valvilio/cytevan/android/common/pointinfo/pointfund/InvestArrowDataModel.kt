package jp.co.valvilio.cytevan.android.common.pointinfo.pointfund

/**
 * What the point-fund invest arrow shows (PointGadgetArrowView.setImage): theme variant, error,
 * a hidden gadget, and whether the expand area is open.
 */
data class InvestArrowDataModel(
    val isPanda: Boolean = false,
    val isError: Boolean = false,
    val isHideGadget: Boolean = false,
    val isShowExpandArea: Boolean = false
)
