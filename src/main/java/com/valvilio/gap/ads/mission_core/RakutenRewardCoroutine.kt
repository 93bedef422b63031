/*
 * Suspend versions of RakutenReward's list calls: each looks up MissionModules per call, passes 0
 * to its module's fetch, and returns that Success or Failed result directly instead of calling
 * back.
 */
package com.valvilio.gap.ads.mission_core

import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.MissionData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardPointHistory
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.modules.MissionModules

/** The SDK's list calls as suspend functions. */
object RakutenRewardCoroutine {

    private val modules: MissionModules
        get() = AppContainerHolder.getInstance().get(MissionModules::class.java)

    suspend fun getMissions(): RewardApiResult<List<MissionData>> = modules.dataModule().fetchMissionList(0)

    suspend fun getPointHistory(): RewardApiResult<RakutenRewardPointHistory> = modules.errorModuleLazy.value.fetchPointHistory(0)

    suspend fun getUnclaimedItems(): RewardApiResult<List<MissionAchievementData>> = modules.claimModule().getUnclaimedList(0)
}
