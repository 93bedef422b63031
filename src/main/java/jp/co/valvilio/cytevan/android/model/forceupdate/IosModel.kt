package jp.co.valvilio.cytevan.android.model.forceupdate

import json.JsonKey

/**
 * Same shape as AndroidModel, but kept as a separate type for the "ios" key.
 */
data class IosModel(
    @JsonKey("specific_version")
    val specificVersionList: List<SpecificVersionModel>?,

    @JsonKey("lowest_supported_version")
    val lowestSupportedVersion: String,
)
