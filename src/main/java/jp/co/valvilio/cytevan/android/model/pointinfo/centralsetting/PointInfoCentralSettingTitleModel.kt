package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

/**
 * Both fields are nullable, so callers must handle missing text or color.
 */
data class PointInfoCentralSettingTitleModel(
    @b_2("text")
    val text: String?,
    @b_2("text_color")
    val textColor: String?
)
