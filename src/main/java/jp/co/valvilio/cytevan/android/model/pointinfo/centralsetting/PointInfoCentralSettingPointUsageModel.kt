/*
 * Gson-mapped point-usage entry with display text and a target link, both null when absent.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

data class PointInfoCentralSettingPointUsageModel(
    @SerializedName("text")
    val text: String?,
    @SerializedName("link")
    val link: String?
)
