/*
 * Holds the token read from the JSON key access_token; it may be null.
 */
package com.valvilio.gap.ads.mission_core.api.model

import com.google.gson.annotations.SerializedName

data class GetApicTokenResponse(@field:SerializedName("access_token") val accessToken: String?)
