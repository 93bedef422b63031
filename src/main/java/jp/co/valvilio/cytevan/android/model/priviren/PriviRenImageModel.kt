/*
 * Describes one image entry from the data list, gathering colours, an image URL, title,
 * description, selection options, buttons and a note under Gson's snake_case keys. Every field is
 * nullable, so readers must cope with any subset being absent.
 */
package jp.co.valvilio.cytevan.android.model.priviren

import com.google.gson.annotations.SerializedName

/**
 * Two link strings can arrive, buttonLink inside ctaButton and ctaLinkUrl here; Gson fills each
 * from its own key, and nothing here relates them.
 */
data class PriviRenImageModel(
    @SerializedName("display_type")
    val displayType: String?,
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("condition_id")
    val conditionId: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("title")
    val title: PriviRenTitleModel?,
    @SerializedName("description")
    val description: PriviRenDescriptionModel?,
    @SerializedName("selection_options")
    val selectionOptions: List<PriviRenSelectionOption>?,
    @SerializedName("cta_button")
    val ctaButton: PriviRenCtaButtonModel?,
    @SerializedName("close_button")
    val closeButton: PriviRenCloseButtonModel?,
    @SerializedName("note")
    val note: PriviRenNote?,
    @SerializedName("cta_link_url")
    val ctaLinkUrl: String?
)
