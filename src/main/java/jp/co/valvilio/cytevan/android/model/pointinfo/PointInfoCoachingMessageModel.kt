/*
 * Holds a coaching message with text, a button label read from the JSON key button_text, and a
 * link, each possibly null.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointInfoCoachingMessageModel(
    val text: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    val link: String?
)
