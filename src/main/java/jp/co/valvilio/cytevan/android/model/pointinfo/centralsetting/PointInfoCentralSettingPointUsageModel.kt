package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

data class PointInfoCentralSettingPointUsageModel(
    @b_2("text")
    val text: String?,
    @b_2("link")
    val link: String?
)
