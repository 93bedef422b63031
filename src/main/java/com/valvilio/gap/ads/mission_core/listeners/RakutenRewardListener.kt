/*
 * Callbacks the SDK sends to its registered listeners about status, user changes, unclaimed
 * achievements and closed claim screens. RakutenRewardBaseAppCompatActivity registers itself as
 * one while it is in front.
 */
package com.valvilio.gap.ads.mission_core.listeners

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

interface RakutenRewardListener {
    fun onSDKStatusChanged(status: RakutenRewardSDKStatus)
    fun onUserUpdated(user: RakutenRewardUser)
    fun onUnclaimedAchievement(achievement: MissionAchievementData)
    fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus)
    /**
     * Has an empty default body, so implementers may leave it out; the base activity does.
     */
    fun onSDKConsentClosed() {}
}
