/*
 * One title part read from JSON: its content and a type string, both nullable.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenTitleTextModel(
    @SerializedName("content") val content: String?,
    @SerializedName("type") val type: String?
)
