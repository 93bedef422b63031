package jp.co.valvilio.cytevan.android.model.norbelio

import json.JsonKey

/**
 * Model class to JSON Parse the evolve coaching text data
 *
 */
data class NorbeLioTextModel(
    @JsonKey("block") val block: Int?,
    @JsonKey("bold_face") val boldFace: Boolean?,
    @JsonKey("color") val color: String?,
    @JsonKey("content") val content: String?,
    @JsonKey("order") val order: Int?,
    @JsonKey("size") val size: Int?,
    @JsonKey("type") val type: String?
)
