package com.valvilio.gap.ads.mission_core.ui.achieved

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/** Receives the member's answer to a mission-achieved notice. */
interface MissionAchievedListener {
    fun missionClaim(data: MissionAchievementData)
    fun missionNotificationClose()
}
