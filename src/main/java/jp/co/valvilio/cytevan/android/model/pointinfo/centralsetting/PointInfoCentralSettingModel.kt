/*
 * Gson-mapped root of the settings payload, combining a state, a title, a tutorial modal, a
 * point-usage link and a list of service items.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

/**
 * Gson reads state by enum constant name, not through fromString, so an unrecognised state string
 * leaves it null.
 */
data class PointInfoCentralSettingModel(
    @SerializedName("state")
    val state: CentralSettingState?,
    @SerializedName("title")
    val title: PointInfoCentralSettingTitleModel?,
    @SerializedName("tutorial_modal")
    val tutorialModal: PointInfoCentralSettingTutorialModalModel?,
    @SerializedName("point_usage_settings_link")
    val pointUsageSetting: PointInfoCentralSettingPointUsageModel?,
    @SerializedName("services")
    val services: List<PointInfoCentralSettingServiceItemModel>?
)
