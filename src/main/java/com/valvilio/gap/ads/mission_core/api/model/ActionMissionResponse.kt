/*
 * Holds one mission achievement as the API returns it and converts it into two app-side forms,
 * MissionAchievedDto and MissionAchievementData. Both conversions read achieveddatestr the same
 * way, so null or empty gives no date.
 */
package com.valvilio.gap.ads.mission_core.api.model

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.dto.MissionUIType
import com.valvilio.gap.ads.mission_core.dto.MissionAchievedDto
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import java.io.Serializable

data class ActionMissionResponse(
    val name: String?,
    val iconurl: String?,
    val instruction: String?,
    val actionCode: String?,
    val point: Int,
    val unclaimed: Int,
    val notificationtype: String?,
    val achieveddatestr: String?,
    val reportId: String? = null
) : Serializable {
    companion object {
        /**
         * Fixed serialization version; if it changes, Java serialization rejects instances
         * serialized earlier.
         */
        private const val serialVersionUID: Long = 92112
    }

    fun getMissionAchievedDto(): MissionAchievedDto {
        // A null, empty or unmatched notificationtype gives a null displaytype; otherwise the
        // first MissionUIType whose key equals it exactly is used.
        val displaytype = notificationtype?.takeIf { it.isNotEmpty() }?.let { type ->
            MissionUIType.values().find { it.key == type }
        }
        // An empty string is never passed to DateHelper.fromYYYYMMDD, so date stays null.
        val date = achieveddatestr?.takeIf { it.isNotEmpty() }?.let { str -> DateHelper.fromYYYYMMDD(str) }
        // Arguments are positional and must follow MissionAchievedDto's constructor order.
        return MissionAchievedDto(
            name, actionCode,
            iconurl, instruction,
            displaytype, point,
            unclaimed, date, reportId
        )
    }

    fun getMissionAchievementData(): MissionAchievementData {
        val date = achieveddatestr?.takeIf { it.isNotEmpty() }?.let { str -> DateHelper.fromYYYYMMDD(str) }
        // instruction is left null here. Only the exact, case-sensitive value "CUSTOM" marks a
        // custom notification type.
        return MissionAchievementData(
            name = name,
            iconurl = iconurl,
            instruction = null,
            action = actionCode,
            custom = notificationtype == "CUSTOM",
            notificationtype = notificationtype,
            point = point,
            unclaimed = unclaimed,
            achievedDate = date
        )
    }
}
