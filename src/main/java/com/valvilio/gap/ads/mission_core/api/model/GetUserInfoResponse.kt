/*
 * Reads member points and rank from JSON keys memberPoints and memberRank; either may be null.
 */
package com.valvilio.gap.ads.mission_core.api.model

import com.google.gson.annotations.SerializedName

data class GetUserInfoResponse(
    @field:SerializedName("memberPoints") val points: Long?,
    @field:SerializedName("memberRank") val rank: Int?,
)
