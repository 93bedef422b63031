/*
 * Reports whether consent was provided, with a nullable error message alongside.
 */
package com.valvilio.gap.ads.mission_core.api.model

data class ProvideConsentResponse(
    val success: Boolean,
    val error: String?,
)
