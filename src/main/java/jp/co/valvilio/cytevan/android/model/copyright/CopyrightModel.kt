package jp.co.valvilio.cytevan.android.model.copyright

import com.google.gson.annotations.SerializedName

/**
 * Copyright page Data Model
 */
data class CopyrightModel(
        @SerializedName("library_name") val ossLibraryName: String,
        @SerializedName("license_text") val copyrightContent: String
)
