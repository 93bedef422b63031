/*
 * Holds one headline in two languages under en and jp; either may be null.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.primary

import com.google.gson.annotations.SerializedName

data class PrimarySollaTraHeadlineModel(
    @SerializedName("en")
    val en: String?,
    @SerializedName("jp")
    val jp: String?,
)
