/*
 * Holds the Android branch of the status, which Gson parses into a nullable list of
 * specific-version entries and a lowest supported version string that is declared non-null.
 */
package jp.co.valvilio.cytevan.android.model.forceupdate

import com.google.gson.annotations.SerializedName

data class AndroidModel(
    @SerializedName("specific_version")
    val specificVersionList: List<SpecificVersionModel>?,

    @SerializedName("lowest_supported_version")
    val lowestSupportedVersion: String,
)
