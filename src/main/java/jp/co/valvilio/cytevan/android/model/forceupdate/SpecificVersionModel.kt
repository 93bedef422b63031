package jp.co.valvilio.cytevan.android.model.forceupdate

import json.JsonKey

/**
 * Version and type stay raw strings; nothing here parses or compares them.
 */
data class SpecificVersionModel(
    @JsonKey("version")
    val version: String,

    @JsonKey("type")
    val type: String,
)
