/*
 * Holds the response payload: a visibility state, a list of benefit items, a rank id and headline,
 * two headline texts, and a read-more text with its URL. Gson matches each field to the snake_case
 * key in its annotation.
 */
package jp.co.valvilio.cytevan.android.model.alnonor

import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums

import com.google.gson.annotations.SerializedName

data class AlnoNorDataModel(
    @SerializedName("state")
    val state: VisibilityStateEnums?,

    @SerializedName("benefits")
    val benefits: List<AlnoNorItemModel>?,

    @SerializedName("rank_id")
    val rankId: Int?,

    @SerializedName("rank_headline")
    val rankHeadline: String?,

    @SerializedName("headline_primary")
    val headlinePrimary: String?,

    @SerializedName("headline_secondary")
    val headlineSecondary: String?,

    @SerializedName("more_read_text")
    val moreReadText: String?,

    @SerializedName("more_read_url")
    val moreReadUrl: String?
)
