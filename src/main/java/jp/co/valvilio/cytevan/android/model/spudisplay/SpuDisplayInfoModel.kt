package jp.co.valvilio.cytevan.android.model.spudisplay

import json.JsonField

/**
 * Response envelope; the payload sits under the data key and may be null.
 */
data class SpuDisplayInfoModel(
    @JsonField("request_time") val requestTime: String?,
    @JsonField("request_id") val requestId: String?,
    @JsonField("data") val data: SpuDisplayDataInfoModel?
)
