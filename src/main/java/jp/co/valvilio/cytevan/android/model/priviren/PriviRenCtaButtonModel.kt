/*
 * Holds a call-to-action button's label, link and colours, which Gson maps from snake_case JSON
 * keys; any of them may be null.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenCtaButtonModel(
    @SerializedName("text")
    val text: String?,
    @SerializedName("button_link")
    val buttonLink: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("background_color")
    val backgroundColor: String?
)
