package com.valvilio.gap.ads.mission_core.api.model

import k8.b_2

/**
 * Every field is nullable, so callers must handle each one missing.
 */
data class RenewTokenResponse(
    @b_2("userName") val userName: String?,
    @b_2("ominiRt") val ominiRefreshToken: String?,
    @b_2("catRt") val catRefreshToken: String?
)
