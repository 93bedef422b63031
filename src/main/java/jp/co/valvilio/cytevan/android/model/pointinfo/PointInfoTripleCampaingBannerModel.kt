package jp.co.valvilio.cytevan.android.model.pointinfo

import c.e.d.d0.b

/**
 * Every field may be null, so callers must check before use.
 */
data class PointInfoTripleCampaingBannerModel(
        @b("segment_id")
        val segmentId: String?,
        val platform: String?,
        val campaigns: List<PointInfoCampaignsModel>?
)
