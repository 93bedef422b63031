package jp.co.valvilio.cytevan.android.model.forceupdate

import json.JsonKey

/**
 * Only lowestSupportedVersion is non-null; the specific-version list may be null.
 */
data class AndroidModel(
    @JsonKey("specific_version")
    val specificVersionList: List<SpecificVersionModel>?,

    @JsonKey("lowest_supported_version")
    val lowestSupportedVersion: String,
)
