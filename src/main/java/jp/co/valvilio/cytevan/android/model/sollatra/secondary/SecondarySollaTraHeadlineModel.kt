package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import serialization.SerializedKey

/**
 * Holds one text per language, and either may be null independently.
 */
data class SecondarySollaTraHeadlineModel (
    @field:SerializedKey("en")
    val en: String?,

    @field:SerializedKey("jp")
    val jp: String?
)
