package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import json.JsonName

/**
 * Model class, to hold term point expiry split at one month; either half may be null.
 */
data class TermPointExpiryDetailsModel(
    @JsonName("within_one_month") val withinOneMonth: TermPointMonthlyExpiryDetailsModel?,
    @JsonName("after_one_month") val afterOneMonth: TermPointMonthlyExpiryDetailsModel?
) : Serializable
