package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import serialization.SerializedKey

/**
 * Banners may be null or an empty list, so readers must handle both. Headline and sub-headline
 * share one model.
 */
data class SecondarySollaTraDataModel(
    @field:SerializedKey("ab_test_key")
    val abTestKey: String?,

    @field:SerializedKey("state")
    val state: SollaTraStateEnums?,

    @field:SerializedKey("headline")
    val headline: SecondarySollaTraHeadlineModel?,

    @field:SerializedKey("sub_headline")
    val subHeadline: SecondarySollaTraHeadlineModel?,

    @field:SerializedKey("banners")
    val banners: List<SecondarySollaTraBannerModel>?
)
