package jp.co.valvilio.cytevan.android.model.pointinfo

import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingModel
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.MnoGrantedPointModel
import k8.b_2

/**
 * Data model of point information
 */
data class PointInfoDataModel(
    @b_2("point_summary")
    val pointSummary: PointInfoSummaryModel,
    @b_2("member_rank_summary")
    val memberRankSummaryModel: PointInfoMemberRankSummary,
    @b_2("lifetime_point")
    val lifetimePoint: PointInfoLifetimePointModel?,
    @b_2("future_point_summary")
    val futurePointSummary: PointInfoFuturePointSummaryModel,
    @b_2("central_setting")
    val centralSetting: PointInfoCentralSettingModel?,
    @b_2("grant_animation")
    val soldeLia: SoldeLiaModel?,
    @b_2("mno_granted_point")
    val mnoGrantedPoint: MnoGrantedPointModel?
)
