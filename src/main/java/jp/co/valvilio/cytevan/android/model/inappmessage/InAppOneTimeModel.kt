/*
 * Holds one one_time_message list item: the usual display fields plus a "key" string, all nullable
 * and read by Gson.
 */
package jp.co.valvilio.cytevan.android.model.inappmessage

import com.google.gson.annotations.SerializedName

data class InAppOneTimeModel(
    @SerializedName("type") val type: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("expandable_message") val expandableMessage: String?,
    @SerializedName("link_title") val linkTitle: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("key") val key: String?
)
