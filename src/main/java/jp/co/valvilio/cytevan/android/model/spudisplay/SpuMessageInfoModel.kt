package jp.co.valvilio.cytevan.android.model.spudisplay

import json.JsonField

/**
 * One entry of the messages list; any field, including link_url, may be null.
 */
data class SpuMessageInfoModel(
    @JsonField("title") val title: String?,
    @JsonField("message") val message: String?,
    @JsonField("link_url") val linkUrl: String?
)
