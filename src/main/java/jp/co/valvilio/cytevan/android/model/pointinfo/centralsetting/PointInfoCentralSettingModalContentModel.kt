/*
 * Gson-mapped modal content holding an image URL, body text, a call-to-action label and its link,
 * all nullable strings.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting

import com.google.gson.annotations.SerializedName

data class PointInfoCentralSettingModalContentModel(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("call_to_action_text")
    val callToActionText: String?,
    @SerializedName("link")
    val link: String?
)
