/*
 * Holds an exchanged token, its expiry string and the rz_cookie value, each mapped from the
 * snake_case JSON key in its annotation.
 */
package com.valvilio.gap.ads.mission_core.api.model

import com.google.gson.annotations.SerializedName

data class GetExchangeTokensResponse(
    @field:SerializedName("expire_at") val expireAt: String,
    @field:SerializedName("token") val token: String,
    @field:SerializedName("rz_cookie") val rz: String,
)
