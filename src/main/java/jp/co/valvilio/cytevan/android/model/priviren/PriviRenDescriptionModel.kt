/*
 * Pairs a list of text pieces with a single text colour string.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenDescriptionModel(
    @SerializedName("text")
    val text: List<PriviRenDescriptionTextModel>?,
    @SerializedName("text_color")
    val textColor: String?
)
