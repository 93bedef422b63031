/*
 * Mirrors AndroidModel with the same JSON keys for the iOS branch: optional specific-version
 * entries plus a non-null lowest supported version.
 */
package jp.co.valvilio.cytevan.android.model.forceupdate

import com.google.gson.annotations.SerializedName

data class IosModel(
    @SerializedName("specific_version")
    val specificVersionList: List<SpecificVersionModel>?,

    @SerializedName("lowest_supported_version")
    val lowestSupportedVersion: String,
)
