package jp.co.valvilio.cytevan.android.model.pointinfo

import json.JsonName

/**
 * Model class, to hold user's point summary information.
 */
data class PointInfoSummaryModel(
    @JsonName("point_account_no")
    val pointAccountNumber: String,
    @JsonName("total_asset")
    val totalAsset: Long,
    @JsonName("point_fund_details")
    val pointFundDetails: PointFundDetailsModel?,
    @JsonName("balance_display_error_message")
    val balanceDisplayError: String?,
    @JsonName("total_fixed_point")
    val totalPixedPoint: Long,
    @JsonName("fixed_std_point")
    val fixedStdPoint: Long,
    @JsonName("provisioning_std_point")
    val provisioningStdPoint: Long,
    @JsonName("term_point")
    val termPoint: Long,
    @JsonName("term_point_summary_ui_type")
    val termPointSummaryUiType: String?,
    @JsonName("term_point_summary")
    val termPointSummary: List<PointInfoTermPointSummaryModel>?,
    @JsonName("term_point_expiry_details")
    val termPointExpiryDetails: TermPointExpiryDetailsModel,
    @JsonName("rcash")
    val rCash: Long,
    @JsonName("usable_point_in_month")
    val usablePointInMonth: Long,
    @JsonName("future_point")
    val futurePoint: Long
)
