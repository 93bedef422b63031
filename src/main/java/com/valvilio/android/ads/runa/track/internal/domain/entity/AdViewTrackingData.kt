/*
 * Immutable record of one tracked ad event: its time, session, ad spot and type.
 */
package com.valvilio.android.ads.runa.track.internal.domain.entity

import com.valvilio.android.ads.runa.track.AdEventType

data class AdViewTrackingData(
    val createdTime: Long,

    val sessionId: String,

    val adSpotId: String,

    val type: AdEventType
)
