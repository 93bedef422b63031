/*
 * Carries one achieved mission's fields, all nullable with null defaults, and copies them into a
 * MissionAchievementData for the SDK side.
 */
package com.valvilio.gap.ads.mission_core.dto

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import java.util.Date

class MissionAchievedDto(
    var name : String? = null,
    var action : String? = null,
    var iconurl : String? = null,
    var instruction : String? = null,
    var uitype : MissionUIType? = null,
    var point : Int? = null,
    var unclaimed : Int? = null,
    var achievedate : Date? = null,
    var reportId : String? = null,
) {

    /**
     * A null uitype also counts as shown, and only NODISPLAY returns false.
     */
    fun isShowUI() :Boolean {
        return uitype != MissionUIType.NODISPLAY
    }

    fun getMissionForSDK(): MissionAchievementData {
        val missionData = MissionAchievementData()
        missionData.name = name
        missionData.action = action
        missionData.point = point
        missionData.unclaimed = unclaimed
        missionData.iconurl = iconurl
        missionData.instruction = instruction
        missionData.achievedDate = achievedate
        // notificationtype gets the enum's key string rather than its name, such as "NONE" for
        // NODISPLAY, or null when uitype is unset.
        missionData.notificationtype = uitype?.key ?: null
        missionData.custom = uitype?.key ?: null == MissionUIType.CUSTOM.key
        return missionData
    }
}
