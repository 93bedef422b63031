package jp.co.valvilio.cytevan.android.model.norbelio

import com.google.gson.annotations.SerializedName

/**
 * Model class to JSON Parse the evolve coaching text data
 *
 */
data class NorbeLioTextModel(
    @SerializedName("block") val block: Int?,
    @SerializedName("bold_face") val boldFace: Boolean?,
    @SerializedName("color") val color: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("size") val size: Int?,
    @SerializedName("type") val type: String?
)
