package com.valvilio.gap.ads.mission_ui.api.activity

import android.app.Activity
import android.os.Bundle

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardLifecycle
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

/**
 * This an [Activity] useful to make `light` UI interactions with the Rakuten Reward CORE module.
 *
 * It forwards its lifecycle to [RakutenRewardLifecycle] and registers itself as a
 * [RakutenRewardListener]; the listener callbacks are empty and may be overridden.
 *
 * @see RakutenRewardLifecycle
 */
open class RakutenRewardLightActivity
/**
 * Standard no-args constructor
 */
    : Activity(), RakutenRewardListener {
    /**
     * Called when the activity is starting.
     * Connects to the lifecycle and registers the reward listener.
     *
     * @param savedInstanceState the saved state bundle. If there is no state 'null' will be passed instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RakutenRewardLifecycle.onCreate(this)
        // The listener is added again in onStart and onResume but removed only in onPause. It is
        // therefore registered whenever the activity returns to the front.
        RakutenReward.addRakutenRewardListener(this)
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     * Notifies the lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        RakutenRewardLifecycle.onDestroy()
    }

    /**
     * Called when the activity is paused.
     * Unregisters the reward listener.
     */
    override fun onPause() {
        super.onPause()
        // This is the only place the listener is removed. onDestroy leaves it as it is, so
        // callbacks stop from pause onward.
        RakutenReward.removeRakutenRewardListener(this)
    }

    /**
     * Called when the activity is resumed.
     * Registers the reward listener and notifies the lifecycle.
     */
    override fun onResume() {
        super.onResume()
        RakutenReward.addRakutenRewardListener(this)
        RakutenRewardLifecycle.onResume(this)
    }

    /**
     * Called when the activity is started.
     * Registers the reward listener and notifies the lifecycle.
     */
    override fun onStart() {
        super.onStart()
        RakutenReward.addRakutenRewardListener(this)
        RakutenRewardLifecycle.onStart(this)
    }

    // The callbacks are empty defaults, so a subclass overrides only the ones it needs.
    override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {}
    override fun onUserUpdated(user: RakutenRewardUser) {}
    override fun onUnclaimedAchievement(achievement: MissionAchievementData) {}
    override fun onSDKClaimClosed(
            achievement: MissionAchievementData, status: RakutenRewardClaimStatus) {
    }
}
