/*
 * Carries one nullable success flag, so null must be handled apart from false.
 */
package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

data class PresentUIResponse(val success: Boolean?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 92127
    }
}
