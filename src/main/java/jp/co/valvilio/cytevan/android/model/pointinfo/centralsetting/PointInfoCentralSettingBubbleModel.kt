/*
 * Gson-mapped bubble label: snake_case JSON keys fill the text and colour strings, each null when
 * the key is absent.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

data class PointInfoCentralSettingBubbleModel(
    @SerializedName("text")
    val text: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("text_color")
    val textColor: String?
)
