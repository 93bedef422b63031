package com.valvilio.gap.ads.mission_core.api.model

import json.JsonKey

/**
 * The JSON keys memberPoints and memberRank map to points and rank.
 */
data class GetUserInfoResponse(
    @field:JsonKey("memberPoints") val points: Long?,
    @field:JsonKey("memberRank") val rank: Int?,
)
