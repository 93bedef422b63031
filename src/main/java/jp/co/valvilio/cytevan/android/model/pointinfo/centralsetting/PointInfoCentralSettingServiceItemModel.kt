/*
 * Gson-mapped service row holding the service, an error flag, icons, a description, text colour, a
 * link and an optional bubble.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

/**
 * An unlisted service string deserialises to null, and a missing has_error gives null, not false.
 */
data class PointInfoCentralSettingServiceItemModel(
    @SerializedName("service")
    val service: CentralSettingService?,
    @SerializedName("has_error")
    val hasError: Boolean?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("panda_icon")
    val pandaIcon: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("bubble")
    val bubble: PointInfoCentralSettingBubbleModel?
)
