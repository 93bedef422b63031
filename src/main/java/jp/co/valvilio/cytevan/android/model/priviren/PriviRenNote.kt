/*
 * Gson reads a styled text note from JSON, and any absent key leaves its field null.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenNote(
    @SerializedName("text") val text: String?,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("text_size") val textSize: Float?,
    @SerializedName("bold_face") val boldFace: Boolean?
)
