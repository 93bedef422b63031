package com.valvilio.gap.ads.mission_core.data

/** Points earned in one month; pointdate is "yyyyMM". */
data class RakutenRewardPoint(val point: Int, val pointdate: String)
