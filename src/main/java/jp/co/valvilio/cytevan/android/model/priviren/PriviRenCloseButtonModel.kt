/*
 * Holds the mark and background colour strings for a close button, which Gson reads from
 * snake_case JSON keys.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenCloseButtonModel(
    @SerializedName("mark_color")
    val markColor: String?,
    @SerializedName("background_color")
    val backgroundColor: String?
)
