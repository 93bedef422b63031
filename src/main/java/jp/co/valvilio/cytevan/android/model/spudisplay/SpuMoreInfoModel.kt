package jp.co.valvilio.cytevan.android.model.spudisplay

import json.JsonField

/**
 * Holds only the more_read_url link, which may be null.
 */
data class SpuMoreInfoModel(
    @JsonField("more_read_url") val moreReadUrl: String?
)
