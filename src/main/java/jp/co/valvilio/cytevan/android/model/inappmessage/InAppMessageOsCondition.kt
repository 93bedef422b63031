/*
 * Holds the "min" and "max" OS versions as raw strings; either may be null.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

data class InAppMessageOsCondition(
    @SerializedName("min") val minOsVersion: String?,
    @SerializedName("max") val maxOsVersion: String?
)
