package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import k8.b_2

/**
 * Every field is nullable, so an absent state, title or services list reaches callers as null.
 */
data class PointInfoCentralSettingModel(
    @b_2("state")
    val state: CentralSettingState?,
    @b_2("title")
    val title: PointInfoCentralSettingTitleModel?,
    @b_2("tutorial_modal")
    val tutorialModal: PointInfoCentralSettingTutorialModalModel?,
    @b_2("point_usage_settings_link")
    val pointUsageSetting: PointInfoCentralSettingPointUsageModel?,
    @b_2("services")
    val services: List<PointInfoCentralSettingServiceItemModel>?
)
