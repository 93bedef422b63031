package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

/**
 * Both fields are nullable, so either the icon or content may be absent.
 */
data class PointInfoCentralSettingTutorialModalModel(
    @b_2("icon_url")
    val iconUrl: String?,
    @b_2("content")
    val content: PointInfoCentralSettingModalContentModel?
)
