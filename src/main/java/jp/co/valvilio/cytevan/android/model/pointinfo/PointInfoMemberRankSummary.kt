/*
 * Holds a member's rank status as Gson reads it from snake_case JSON keys named in SerializedName.
 * It covers the current rank, the expected rank for next month and the rank one step higher, each
 * as a number and a name. It also holds point count and point amount totals, with their thresholds
 * for each of those ranks.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the next-rank amount threshold from either the primary key or its alternate spelling,
 * and writes it back only under the primary key. isInMaintenance is the only nullable field, so
 * callers must handle its absence.
 */
data class PointInfoMemberRankSummary(
    val rank: Int,
    @SerializedName("rank_name")
    val rankName: String,
    @SerializedName("expected_next_month_rank")
    val expectedNextMonthRank: Int,
    @SerializedName("expected_next_month_rank_name")
    val expectedNextMonthRankName: String,
    @SerializedName("one_rank_higher")
    val oneRankHigher: Int,
    @SerializedName("one_rank_higher_name")
    val oneRankHigherName: String,
    @SerializedName("current_point_count")
    val currentPointCount: Long,
    @SerializedName("current_point_amount")
    val currentPointAmount: Long,
    @SerializedName("point_count_threshold_for_current_rank")
    val pointCountThresholdForCurrentRank: Long,
    @SerializedName("point_amount_threshold_for_current_rank")
    val pointAmountThresholdForCurrentRank: Long,
    @SerializedName("point_count_threshold_for_next_rank")
    val pointCountThresholdForNextRank: Long,
    @SerializedName(value = "point_amount_threshold_forNext_rank", alternate = ["point_amount_threshold_for_next_rank"])
    val pointAmountThresholdForNextRank: Long,
    @SerializedName("point_count_threshold_for_one_rank_higher")
    val pointCountThresholdForOneRankHigher: Long,
    @SerializedName("point_amount_threshold_for_one_rank_higher")
    val pointAmountThresholdForOneRankHigher: Long,
    @SerializedName("rank_keep_months")
    val rankKeepMonths: Long,
    @SerializedName("card_status")
    val cardStatus: Boolean,
    @SerializedName("is_maintenance_period")
    val isInMaintenance: Boolean?
)
