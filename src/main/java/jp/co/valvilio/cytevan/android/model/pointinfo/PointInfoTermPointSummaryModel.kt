package jp.co.valvilio.cytevan.android.model.pointinfo

import json.JsonName

/**
 * Model class, to hold user's term point summary information.
 */
data class PointInfoTermPointSummaryModel(
    @JsonName("expiry_time_period")
    val expiryTimePeriod: String?,
    @JsonName("row_type")
    val rowType: String?,
    @JsonName("amount")
    val amount: Long?
)
