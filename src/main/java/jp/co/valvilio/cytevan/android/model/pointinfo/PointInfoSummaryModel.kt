package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

/**
 * Model class, to hold user's point summary information.
 */
data class PointInfoSummaryModel(
    @SerializedName("point_account_no")
    val pointAccountNumber: String,
    @SerializedName("total_asset")
    val totalAsset: Long,
    @SerializedName("point_fund_details")
    val pointFundDetails: PointFundDetailsModel?,
    @SerializedName("balance_display_error_message")
    val balanceDisplayError: String?,
    @SerializedName("total_fixed_point")
    val totalPixedPoint: Long,
    @SerializedName("fixed_std_point")
    val fixedStdPoint: Long,
    @SerializedName("provisioning_std_point")
    val provisioningStdPoint: Long,
    @SerializedName("term_point")
    val termPoint: Long,
    @SerializedName("term_point_summary_ui_type")
    val termPointSummaryUiType: String?,
    @SerializedName("term_point_summary")
    val termPointSummary: List<PointInfoTermPointSummaryModel>?,
    @SerializedName("term_point_expiry_details")
    val termPointExpiryDetails: TermPointExpiryDetailsModel,
    @SerializedName("rcash")
    val rCash: Long,
    @SerializedName("usable_point_in_month")
    val usablePointInMonth: Long,
    @SerializedName("future_point")
    val futurePoint: Long
)
