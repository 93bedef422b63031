package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

data class PointInfoCentralSettingBubbleModel(
    @b_2("text")
    val text: String?,
    @b_2("background_color")
    val backgroundColor: String?,
    @b_2("text_color")
    val textColor: String?
)
