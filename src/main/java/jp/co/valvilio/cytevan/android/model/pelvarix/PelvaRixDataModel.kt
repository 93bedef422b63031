package jp.co.valvilio.cytevan.android.model.pelvarix

import k8.b_2

/**
 * Every field is nullable, and a null hasEntered is distinct from false. State and aspect ratio
 * are typed as enums rather than raw strings.
 */
data class PelvaRixDataModel(
    @field:b_2("state")
    val state: PelvaRixState?,

    @field:b_2("has_entered")
    val hasEntered: Boolean?,

    @field:b_2("ui_aspect_ratio")
    val uiAspectRatio: PelvaRixUiAspectRatio?,

    @field:b_2("background_image")
    val backgroundImage: String?,

    @field:b_2("transition_url")
    val transitionUrl: String?,

    @field:b_2("title")
    val title: String?,

    @field:b_2("subtitle")
    val subtitle: String?
)
