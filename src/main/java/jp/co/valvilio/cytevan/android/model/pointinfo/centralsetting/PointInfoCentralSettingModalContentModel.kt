package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

data class PointInfoCentralSettingModalContentModel(
    @b_2("image_url")
    val imageUrl: String?,
    @b_2("text")
    val text: String?,
    @b_2("call_to_action_text")
    val callToActionText: String?,
    @b_2("link")
    val link: String?
)
