package jp.co.valvilio.cytevan.android.model.spudisplay

import json.JsonField

/**
 * rate and max_rate are Number, so they may hold integer or decimal values.
 */
data class SpuHighlightInfoModel(
    @JsonField("subtitle") val subtitle: String?,
    @JsonField("title") val title: String?,
    @JsonField("rate") val rate: Number?,
    @JsonField("max_rate") val maxRate: Number?
)
