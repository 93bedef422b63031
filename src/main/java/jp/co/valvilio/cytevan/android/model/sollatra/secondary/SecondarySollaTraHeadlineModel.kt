/*
 * Holds one headline as two strings that Gson reads from the en and jp keys.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import com.google.gson.annotations.SerializedName

data class SecondarySollaTraHeadlineModel (
    @field:SerializedName("en")
    val en: String?,

    @field:SerializedName("jp")
    val jp: String?
)
