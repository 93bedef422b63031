/*
 * Gson reads one selectable option from JSON: an id, an image URL for each of its unselected and
 * selected states, and a cta link URL, all nullable.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

data class PriviRenSelectionOption(
    @SerializedName("id") val id: String?,
    @SerializedName("default_image_url") val defaultImageUrl: String?,
    @SerializedName("selected_image_url") val selectedImageUrl: String?,
    @SerializedName("cta_link_url") val ctaLinkUrl: String?
)
