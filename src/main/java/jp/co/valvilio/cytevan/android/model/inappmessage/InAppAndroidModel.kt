/*
 * Holds one Android in-app message entry decoded by Gson, with each snake_case JSON key mapped to
 * a nullable property.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves any missing key, such as version, os_range or priority, null instead of failing.
 */
data class InAppAndroidModel(
    @SerializedName("version") val version: String?,
    @SerializedName("os_range") val osRange: InAppMessageOsCondition?,
    @SerializedName("type") val type: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("expandable_message") val expandableMessage: String?,
    @SerializedName("link_title") val linkTitle: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("one_time_message") val oneTimeMessage: List<InAppOneTimeModel>?,
    @SerializedName("priority") val priority: Int?
)
