package com.valvilio.gap.ads.mission_core.api.model

import json.JsonKey

/**
 * Unlike the other responses, these fields are non-null; rz reads rz_cookie.
 */
data class GetExchangeTokensResponse(
    @field:JsonKey("expire_at") val expireAt: String,
    @field:JsonKey("token") val token: String,
    @field:JsonKey("rz_cookie") val rz: String,
)
