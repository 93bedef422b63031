/*
 * Wraps a nullable list of unclaimed mission items, each of which can convert itself into
 * achievement data.
 */
package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

data class UnclaimedResponse(val content: List<UnclaimMissionItemResponse>?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 92123
    }
}
