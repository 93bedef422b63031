/*
 * Central holder for the SDK status, current user, token type and registered listeners, and the
 * place where changes to them are broadcast. Status and user updates are pushed to every
 * registered listener and to RewardButtonManager. When the status becomes ONLINE, a mission event
 * mapping refresh is also started through the app container. Token handling writes into
 * RewardSDKApiInfoModule. Clearing the token also sets the status to OFFLINE and replaces the user
 * with a blank one, notifying listeners along the way.
 */
package com.valvilio.gap.ads.mission_core.modules.singleton

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardAPILastCalled
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import com.valvilio.gap.ads.mission_core.modules.MissionModules
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_core.ui.reward.RewardButtonManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Internal use only
 * This class is used to store data to be used
 *
 */
internal object RewardSDKModule {

    //Reward SDK related
    var status = RakutenRewardSDKStatus.OFFLINE

    var user: RakutenRewardUser = RakutenRewardUser()

    /**
     * Sent as the SDK version in API requests such as the mission event mapping call.
     */
    const val VERSION: String = "5.2.1"

    var lastFailed: RakutenRewardAPILastCalled? = null

    var tokenType: RakutenRewardTokentype = RakutenRewardTokentype.RAKUTEN_AUTH

    /**
     * Returns a snapshot copy, so listeners added or removed during a broadcast don't affect the
     * loop in progress.
     */
    val listeners: List<RakutenRewardListener>
        get() = listenerMap.values.toList()

    /**
     * Keyed by hashCode, so registering the same listener twice keeps a single entry, and removal
     * finds it by the same key.
     */
    private val listenerMap = ConcurrentHashMap<Int, RakutenRewardListener>()

    fun addRakutenRewardListener(listener: RakutenRewardListener) {
        listenerMap[listener.hashCode()] = listener
    }

    fun removeRakutenRewardListener(listener: RakutenRewardListener) {
        listenerMap.remove(listener.hashCode())
    }

    /**
     * An empty token is treated as a sign-out: tokenType keeps its old value and the SDK goes
     * offline.
     */
    fun setAccessToken(token: String, tokenType: RakutenRewardTokentype) {
        if (token.isNotEmpty()) {
            RewardSDKApiInfoModule.token = token
            this.tokenType = tokenType
        } else {
            clearAccessToken()
        }
    }

    fun clearAccessToken() {
        RewardSDKApiInfoModule.token = ""
        updateSDKStatus(RakutenRewardSDKStatus.OFFLINE)
        updateSDKUser(RakutenRewardUser.createBlankUser())
    }

    /**
     * Listeners are notified on every call, even when the status is unchanged.
     */
    fun updateSDKStatus(status: RakutenRewardSDKStatus) {
        this.status = status
        listeners.forEach { it.onSDKStatusChanged(status) }
        RewardButtonManager.onSDKStatusChanged(status)

        if (status == RakutenRewardSDKStatus.APPCODEINVALID) {
            RewardSdkLog.d("AppCode is invalid! Please check")
        }

        // Refresh the mission event mapping once online
        if (status == RakutenRewardSDKStatus.ONLINE) {
            // The status field is assigned above first because getMissionEvent returns early
            // unless the status is ONLINE.
            val missionModuleV2 = AppContainerHolder.instance.get(MissionModules::class.java).missionEvent
            missionModuleV2.getMissionEvent()
        }
    }

    fun updateSDKUser(newUser: RakutenRewardUser) {
        // Compares with equals, so passing an equal user object triggers no callbacks.
        if (user != newUser) {
            this.user = newUser
            listeners.forEach { it.onUserUpdated(user) }
            RewardButtonManager.onUserUpdated(user)
        }
    }

    fun updateUnclaimedAchievement(data: MissionAchievementData) {
        listeners.forEach { it.onUnclaimedAchievement(data) }
    }

    fun updateSDKConsent() = listeners.forEach { it.onSDKConsentClosed() }

    fun updateClaimClosed(mission: MissionAchievementData, status: RakutenRewardClaimStatus) {
        listeners.forEach { it.onSDKClaimClosed(mission, status) }
    }

    val isAPIAvailable: Boolean
        get() = status == RakutenRewardSDKStatus.ONLINE || status == RakutenRewardSDKStatus.TOKENEXPIRED
}
