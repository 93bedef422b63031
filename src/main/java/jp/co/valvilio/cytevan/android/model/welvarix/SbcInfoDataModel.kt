/*
 * Describes one section's payload: headline texts and images, background color and images, entry
 * status with its messages and buttons, a maintenance message, a list of banners and an optional
 * A/B test key.
 */
package jp.co.valvilio.cytevan.android.model.welvarix

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from the snake_case key in its annotation. Gson maps state by constant
 * name, and each name here equals its value string. Every field is nullable except
 * maintenanceMessage and banners.
 */
data class SbcInfoDataModel(
    @SerializedName("state")
    val state: SbInfoEnums.SbState?,
    @SerializedName("sub_headline")
    val subHeadline: String?,
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("headline_image_url")
    val headlineImageUrl: String?,
    @SerializedName("headline_logo_url")
    val headlineLogoUrl: String?,
    @SerializedName("headline_link_url")
    val headlineLinkUrl: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("background_top_image_url")
    val backgroundTopImageUrl: String?,
    @SerializedName("background_bottom_image_url")
    val backgroundBottomImageUrl: String?,
    @SerializedName("entry_status")
    val entryStatus: Boolean?,
    @SerializedName("not_yet_entered_message")
    val notYetEnteredMessage: String?,
    @SerializedName("entered_message")
    val enteredMessage: String?,
    @SerializedName("entered_message_image_url")
    val enteredMessageImageUrl: String?,
    @SerializedName("entry_button_text")
    val entryButtonText: String?,
    @SerializedName("entry_button_url")
    val entryButtonUrl: String?,
    @SerializedName("more_button_text")
    val moreButtonText: String?,
    @SerializedName("more_button_url")
    val moreButtonUrl: String?,
    @SerializedName("maintenance_message")
    val maintenanceMessage: String,
    @SerializedName("banners")
    val banners: List<TallaLioModel>,
    @SerializedName("ab_test")
    val abTestModel: AbTestModel?
)
