package jp.co.valvilio.cytevan.android.model.copyright

import json.JsonKey

/**
 * Copyright page Data Model
 */
data class CopyrightModel(
        @JsonKey("library_name") val ossLibraryName: String,
        @JsonKey("license_text") val copyrightContent: String
)
