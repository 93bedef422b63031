/*
 * Maps the data object of the spu display response through Gson, with its state, headlines,
 * highlight, service list, more-info holder and message list.
 */
package jp.co.valvilio.cytevan.android.model.spudisplay

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums

/**
 * Every field is nullable, so callers must handle any JSON key being absent, and services or
 * messages may be null rather than an empty list.
 */
data class SpuDisplayDataInfoModel(
    @SerializedName("state") val state: SollaTraStateEnums?,
    @SerializedName("sub_headline") val subHeadline: String?,
    @SerializedName("headline") val headline: String?,
    @SerializedName("spu_highlight") val spuHighlight: SpuHighlightInfoModel?,
    @SerializedName("services") val services: List<SpuServiceInfoModel>?,
    @SerializedName("more_info") val moreInfo: SpuMoreInfoModel?,
    @SerializedName("messages") val messages: List<SpuMessageInfoModel>?
)
