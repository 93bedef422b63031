package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

/** The member's points and the SDK's ad addresses, from the member info API. */
data class MemberInfoResponse(
    val currentPoints: Long?,
    val unclaimedPoints: Long?,
    val adportalUrl: String?,
    val wallUrl: String?,
    val fullScreenUrl: String?,
    val adBanner50Url: String?,
    val adBanner250Url: String?,
    val poikatsuUrl: String?,
) : Serializable
