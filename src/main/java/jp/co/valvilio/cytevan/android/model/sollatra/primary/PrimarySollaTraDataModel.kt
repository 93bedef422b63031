/*
 * Holds the A/B test key, display state, two headlines and banner list, each nullable.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.primary

import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import com.google.gson.annotations.SerializedName

/**
 * Gson matches state by enum constant name, not through fromString, so an unknown state string
 * becomes null instead of throwing.
 */
data class PrimarySollaTraDataModel(
    @SerializedName("ab_test_key")
    val abTestKey: String?,
    @SerializedName("state")
    val state: SollaTraStateEnums?,
    @SerializedName("headline")
    val headline: PrimarySollaTraHeadlineModel?,
    @SerializedName("sub_headline")
    val subHeadline: PrimarySollaTraHeadlineModel?,
    @SerializedName("banners")
    val banners: List<PrimarySollaTraBannerModel>?,
)
