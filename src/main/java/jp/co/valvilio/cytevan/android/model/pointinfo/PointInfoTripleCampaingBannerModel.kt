/*
 * Gson target for a banner block, with nullable segment_id, platform and a list of campaign
 * entries.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

import com.google.gson.annotations.SerializedName

data class PointInfoTripleCampaingBannerModel(
        @SerializedName("segment_id")
        val segmentId: String?,
        val platform: String?,
        val campaigns: List<PointInfoCampaignsModel>?
)
