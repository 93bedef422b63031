/*
 * Pairs one version string with a type string, both declared non-null, inside a platform's list.
 */
package jp.co.valvilio.cytevan.android.model.forceupdate

import com.google.gson.annotations.SerializedName

data class SpecificVersionModel(
    @SerializedName("version")
    val version: String,

    @SerializedName("type")
    val type: String,
)
