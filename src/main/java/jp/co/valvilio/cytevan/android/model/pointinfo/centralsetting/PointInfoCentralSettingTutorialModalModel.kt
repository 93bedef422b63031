/*
 * Gson fills in a tutorial modal's icon URL and nested content object; either is null when absent.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

data class PointInfoCentralSettingTutorialModalModel(
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("content")
    val content: PointInfoCentralSettingModalContentModel?
)
