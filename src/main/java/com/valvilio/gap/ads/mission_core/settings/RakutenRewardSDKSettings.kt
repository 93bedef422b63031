/*
 * Reads and writes two boolean switches, a feature flag and a UI flag, through PreferenceHelper.
 * The preference key is not the constant itself but what RakutenRewardParams returns for it, so
 * each getter and its setter resolve the key the same way and touch the same entry.
 */
package com.valvilio.gap.ads.mission_core.settings

import android.content.Context

import com.valvilio.gap.ads.mission_core.helpers.PreferenceHelper
import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams

class RakutenRewardSDKSettings {
    companion object {
        /**
         * Lookup names passed to RakutenRewardParams, not the stored preference keys.
         */
        private const val REWARDFEATUREKEY = "rewardfeature"
        private const val REWARDUIKEY = "rewardui"

        fun isRakutenRewardSDKFeatureEnabled(context: Context): Boolean {
            // The !! throws NullPointerException when the lookup returns null, so a missing
            // mapping fails here instead of reading some other key.
            val key = RakutenRewardParams.getValue(REWARDFEATUREKEY)!!
            return PreferenceHelper.getBooleanValue(context, key)
        }

        fun setRakutenRewardSDKFeatureEnabled(context: Context, enabled: Boolean) {
            val key = RakutenRewardParams.getValue(REWARDFEATUREKEY)!!
            PreferenceHelper.setBooleanValue(context, key, enabled)
        }

        fun isRakutenRewardSDKUIEnabled(context: Context): Boolean {
            val key = RakutenRewardParams.getValue(REWARDUIKEY)!!
            return PreferenceHelper.getBooleanValue(context, key)
        }

        fun setRakutenRewardSDKUIEnabled(context: Context, enabled: Boolean) {
            val key = RakutenRewardParams.getValue(REWARDUIKEY)!!
            PreferenceHelper.setBooleanValue(context, key, enabled)
        }
    }
}
