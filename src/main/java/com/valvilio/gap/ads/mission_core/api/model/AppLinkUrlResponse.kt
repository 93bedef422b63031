/*
 * API response holding URLs; the list and each entry may be null.
 */
package com.valvilio.gap.ads.mission_core.api.model

data class AppLinkUrlResponse(val url: List<String?>?)
