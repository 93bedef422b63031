/*
 * Carries the payload of the secondary response: an A/B test key, a state enum, two headlines and
 * a list of banners.
 */
package jp.co.valvilio.cytevan.android.model.sollatra.secondary

import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves null, and callers must check each
 * field, including the banners list.
 */
data class SecondarySollaTraDataModel(
    @field:SerializedName("ab_test_key")
    val abTestKey: String?,

    @field:SerializedName("state")
    val state: SollaTraStateEnums?,

    @field:SerializedName("headline")
    val headline: SecondarySollaTraHeadlineModel?,

    @field:SerializedName("sub_headline")
    val subHeadline: SecondarySollaTraHeadlineModel?,

    @field:SerializedName("banners")
    val banners: List<SecondarySollaTraBannerModel>?
)
