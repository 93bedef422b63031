package com.valvilio.gap.ads.mission_core.api.model

import java.io.Serializable

/** Result of a logged action: the mission it achieved, if any, and the member's counts. */
data class LogActionResponse(
    val mission: ActionMissionResponse?,
    val achieved: Boolean?,
    val member: LogActionMember?,
    val invalidDetail: InvalidActionDetail?,
) : Serializable

data class LogActionMember(val unclaimed: Long?) : Serializable
