package com.valvilio.gap.ads.mission_core.api.model

import json.JsonKey

/**
 * The JSON key access_token fills accessToken; the annotation targets the field.
 */
data class GetApicTokenResponse(@field:JsonKey("access_token") val accessToken: String?)
