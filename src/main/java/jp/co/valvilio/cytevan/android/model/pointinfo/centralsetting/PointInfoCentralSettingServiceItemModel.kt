package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

/**
 * hasError is nullable, so null stays distinct from false and callers must decide how to treat it.
 */
data class PointInfoCentralSettingServiceItemModel(
    @b_2("service")
    val service: CentralSettingService?,
    @b_2("has_error")
    val hasError: Boolean?,
    @b_2("icon")
    val icon: String?,
    @b_2("panda_icon")
    val pandaIcon: String?,
    @b_2("description")
    val description: String?,
    @b_2("text_color")
    val textColor: String?,
    @b_2("link")
    val link: String?,
    @b_2("bubble")
    val bubble: PointInfoCentralSettingBubbleModel?
)
