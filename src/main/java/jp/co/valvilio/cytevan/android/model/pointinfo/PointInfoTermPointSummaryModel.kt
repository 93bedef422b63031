package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

/**
 * Model class, to hold user's term point summary information.
 */
data class PointInfoTermPointSummaryModel(
    @SerializedName("expiry_time_period")
    val expiryTimePeriod: String?,
    @SerializedName("row_type")
    val rowType: String?,
    @SerializedName("amount")
    val amount: Long?
)
