/*
 * Holds the parsed content for one PelvaRix item: its visibility, whether it was entered, its
 * display ratio, image, link and texts.
 */
package jp.co.valvilio.cytevan.android.model.pelvarix

import com.google.gson.annotations.SerializedName

data class PelvaRixDataModel(
    @field:SerializedName("state")
    val state: PelvaRixState?,

    @field:SerializedName("has_entered")
    val hasEntered: Boolean?,

    @field:SerializedName("ui_aspect_ratio")
    val uiAspectRatio: PelvaRixUiAspectRatio?,

    @field:SerializedName("background_image")
    val backgroundImage: String?,

    @field:SerializedName("transition_url")
    val transitionUrl: String?,

    @field:SerializedName("title")
    val title: String?,

    @field:SerializedName("subtitle")
    val subtitle: String?
)
