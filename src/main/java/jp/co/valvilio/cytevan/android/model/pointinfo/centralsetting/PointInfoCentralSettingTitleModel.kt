/*
 * Holds a title's text and text color as Gson reads them from JSON; either may be null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

data class PointInfoCentralSettingTitleModel(
    @SerializedName("text")
    val text: String?,
    @SerializedName("text_color")
    val textColor: String?
)
