/*
 * Pairs a month string with its point count, and either may be null.
 */
package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

data class PointItemResponse(val month: String?, val points: Int?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 92120
    }
}
