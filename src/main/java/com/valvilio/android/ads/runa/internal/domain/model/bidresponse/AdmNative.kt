package com.valvilio.android.ads.runa.internal.domain.model.bidresponse

import java.io.Serializable

/** The `nativeAd` data object. */
internal data class AdmNative(
    /** Version of the Native Markup version in use. */
    val ver: String?,

    /** Link object. */
    val link: Link?,

    /** Array of Asset objects. */
    val assets: Array<Asset>?,

    val eventtrackers: Array<EventTracker>?
) : Serializable
