package jp.co.valvilio.cytevan.android.model.pointinfo

import serialization.JsonKey

data class PointInfoMemberRankSummary(
    val rank: Int,
    @JsonKey("rank_name")
    val rankName: String,
    @JsonKey("expected_next_month_rank")
    val expectedNextMonthRank: Int,
    @JsonKey("expected_next_month_rank_name")
    val expectedNextMonthRankName: String,
    @JsonKey("one_rank_higher")
    val oneRankHigher: Int,
    @JsonKey("one_rank_higher_name")
    val oneRankHigherName: String,
    @JsonKey("current_point_count")
    val currentPointCount: Long,
    @JsonKey("current_point_amount")
    val currentPointAmount: Long,
    @JsonKey("point_count_threshold_for_current_rank")
    val pointCountThresholdForCurrentRank: Long,
    @JsonKey("point_amount_threshold_for_current_rank")
    val pointAmountThresholdForCurrentRank: Long,
    @JsonKey("point_count_threshold_for_next_rank")
    val pointCountThresholdForNextRank: Long,
    @JsonKey("point_amount_threshold_forNext_rank")
    val pointAmountThresholdForNextRank: Long,
    @JsonKey("point_count_threshold_for_one_rank_higher")
    val pointCountThresholdForOneRankHigher: Long,
    @JsonKey("point_amount_threshold_for_one_rank_higher")
    val pointAmountThresholdForOneRankHigher: Long,
    @JsonKey("rank_keep_months")
    val rankKeepMonths: Long,
    @JsonKey("card_status")
    val cardStatus: Boolean,
    @JsonKey("is_maintenance_period")
    val isInMaintenance: Boolean?
)
