/*
 * Describes one unclaimed mission with every field nullable. It converts itself into
 * MissionAchievementData, turning the dashed achievedDate string into a Date on the way.
 */
package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import java.io.Serializable
import java.util.Date

data class UnclaimMissionItemResponse(
    val actionPointName: String?,
    val iconHref: String?,
    val actionCode: String?,
    val pointsPerClaim: Int?,
    val unclaimedTimes: Int?,
    val notificationType: String?,
    val achievedDate: String?,
    val actionPointInstruction: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 92121
    }

    fun getMissionAchievementData(): MissionAchievementData {
        // A null or empty achievedDate gives a null date without calling DateHelper, and any other
        // string is parsed as a dash-separated year-month-day date.
        val date: Date? = if (achievedDate.isNullOrEmpty()) null else DateHelper.fromYYYYMMDDDash(achievedDate)
        // custom is fixed at false, so records built here are never marked custom. The other
        // values pass through unchanged, apart from the parsed date.
        return MissionAchievementData(
            name = actionPointName,
            iconurl = iconHref,
            instruction = actionPointInstruction,
            action = actionCode,
            custom = false,
            notificationtype = notificationType,
            point = pointsPerClaim,
            unclaimed = unclaimedTimes,
            achievedDate = date
        )
    }
}
