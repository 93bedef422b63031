/*
 * Serializable layout response holding an optional list of layout items.
 */
package com.valvilio.gap.ads.mission_core.api.model.global.ads

import java.io.Serializable

data class AdLayoutResponse(
    val ads: List<AdLayoutItemResponse>?
) : Serializable
