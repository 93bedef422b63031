/*
 * Holds a nullable list of monthly point items and is Java-serializable under a fixed
 * serialVersionUID.
 */
package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

data class PointHistoryResponse(val content: List<PointItemResponse>?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 92119
    }
}
