package jp.co.valvilio.cytevan.android.model.welvarix

import k8.b_2

/**
 * Only maintenanceMessage and banners are non-null. Every other field, state included, is
 * nullable, so consumers need a fallback for each. entryStatus is a nullable Boolean, so null is a
 * third case, separate from true and false.
 */
data class SbcInfoDataModel(
    @b_2("state")
    val state: SbInfoEnums.SbState?,
    @b_2("sub_headline")
    val subHeadline: String?,
    @b_2("headline")
    val headline: String?,
    @b_2("headline_image_url")
    val headlineImageUrl: String?,
    @b_2("headline_logo_url")
    val headlineLogoUrl: String?,
    @b_2("headline_link_url")
    val headlineLinkUrl: String?,
    @b_2("background_color")
    val backgroundColor: String?,
    @b_2("background_top_image_url")
    val backgroundTopImageUrl: String?,
    @b_2("background_bottom_image_url")
    val backgroundBottomImageUrl: String?,
    @b_2("entry_status")
    val entryStatus: Boolean?,
    @b_2("not_yet_entered_message")
    val notYetEnteredMessage: String?,
    @b_2("entered_message")
    val enteredMessage: String?,
    @b_2("entered_message_image_url")
    val enteredMessageImageUrl: String?,
    @b_2("entry_button_text")
    val entryButtonText: String?,
    @b_2("entry_button_url")
    val entryButtonUrl: String?,
    @b_2("more_button_text")
    val moreButtonText: String?,
    @b_2("more_button_url")
    val moreButtonUrl: String?,
    @b_2("maintenance_message")
    val maintenanceMessage: String,
    @b_2("banners")
    val banners: List<TallaLioModel>,
    @b_2("ab_test")
    val abTestModel: AbTestModel?
)
