/*
 * Reports whether the reward feature is on by reading a ConfigProperties-named boolean key, so
 * preferenceHelper must be assigned before the first call.
 */
package com.valvilio.gap.ads.mission_core.settings

import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.internal.ConfigProperties

object RewardFeatureSettings {

    lateinit var preferenceHelper: IPreference

    fun isRewardFeatureEnabled(): Boolean {
        return preferenceHelper.getBooleanValue(ConfigProperties.getConfigValue("rewardfeature")!!)
    }
}
