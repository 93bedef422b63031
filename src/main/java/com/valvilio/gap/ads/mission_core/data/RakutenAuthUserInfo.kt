package com.valvilio.gap.ads.mission_core.data

/** A third-party-login member's points and rank. */
data class RakutenAuthUserInfo(
    val points: Long = 0,
    val rank: Int = 1,
    var point: Int = 0,
    var unclaimed: Int = 0,
    var isSignin: Boolean = false,
)
