/*
 * Holds one text piece: its content and a type kept as a raw string, not an enum.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenDescriptionTextModel(
    @SerializedName("content")
    val content: String?,
    @SerializedName("type")
    val type: String?
)
