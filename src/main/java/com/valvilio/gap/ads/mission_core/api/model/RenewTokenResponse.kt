/*
 * Gson maps the JSON keys ominiRt and catRt onto the longer refresh token property names, and all
 * three values may be null.
 */
package com.valvilio.gap.ads.mission_core.api.model

import com.google.gson.annotations.SerializedName

data class RenewTokenResponse(
    @SerializedName("userName") val userName: String?,
    @SerializedName("ominiRt") val ominiRefreshToken: String?,
    @SerializedName("catRt") val catRefreshToken: String?
)
