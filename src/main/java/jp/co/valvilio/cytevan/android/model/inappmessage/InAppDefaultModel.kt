/*
 * Holds a message entry decoded by Gson, with the Android entry's display fields and one-time list
 * but no version, OS range or priority.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

data class InAppDefaultModel(
    @SerializedName("type") val type: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("expandable_message") val expandableMessage: String?,
    @SerializedName("link_title") val linkTitle: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("one_time_message") val oneTimeMessage: List<InAppOneTimeModel>?
)
