package jp.co.valvilio.cytevan.android.model.pointinfo

import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingModel
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.MnoGrantedPointModel
import com.google.gson.annotations.SerializedName

/**
 * Data model of point information
 */
data class PointInfoDataModel(
    @SerializedName("point_summary")
    val pointSummary: PointInfoSummaryModel,
    @SerializedName("member_rank_summary")
    val memberRankSummaryModel: PointInfoMemberRankSummary,
    @SerializedName("lifetime_point")
    val lifetimePoint: PointInfoLifetimePointModel?,
    @SerializedName("future_point_summary")
    val futurePointSummary: PointInfoFuturePointSummaryModel,
    @SerializedName("central_setting")
    val centralSetting: PointInfoCentralSettingModel?,
    @SerializedName("grant_animation")
    val soldeLia: SoldeLiaModel?,
    @SerializedName("mno_granted_point")
    val mnoGrantedPoint: MnoGrantedPointModel?
)
