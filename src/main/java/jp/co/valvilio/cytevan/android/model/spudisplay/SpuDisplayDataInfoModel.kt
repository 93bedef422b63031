package jp.co.valvilio.cytevan.android.model.spudisplay

import json.JsonField
import jp.co.valvilio.cytevan.android.model.sollatra.SollaTraStateEnums

/**
 * Every field is nullable, and the JsonField names give the snake_case keys, so callers must
 * handle null for each one.
 */
data class SpuDisplayDataInfoModel(
    @JsonField("state") val state: SollaTraStateEnums?,
    @JsonField("sub_headline") val subHeadline: String?,
    @JsonField("headline") val headline: String?,
    @JsonField("spu_highlight") val spuHighlight: SpuHighlightInfoModel?,
    @JsonField("services") val services: List<SpuServiceInfoModel>?,
    @JsonField("more_info") val moreInfo: SpuMoreInfoModel?,
    @JsonField("messages") val messages: List<SpuMessageInfoModel>?
)
