/*
 * Each activity adds itself as an SDK listener in onCreate, onStart and onResume and removes
 * itself in onPause, so it is listening again whenever it comes back to the front. Lifecycle calls
 * reach RakutenRewardLifecycle only after the superclass call. The listener callbacks have empty
 * bodies, and subclasses may override any of them.
 */
package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardLifecycle
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenRewardUser
import com.valvilio.gap.ads.mission_core.listeners.RakutenRewardListener
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus

/**
 * Base of the SDK portal screens: forwards its lifecycle to [RakutenRewardLifecycle] and listens to
 * the SDK while it is in front, as [RakutenRewardLightActivity] does for a plain Activity.
 */
open class RakutenRewardBaseAppCompatActivity : AppCompatActivity(), RakutenRewardListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate and onDestroy are the only calls here that create and destroy state in
        // RakutenRewardLifecycle.
        RakutenRewardLifecycle.onCreate(this)
        RakutenReward.addRakutenRewardListener(this)
    }

    override fun onStart() {
        super.onStart()
        RakutenReward.addRakutenRewardListener(this)
        // onStart and onResume pass this activity on after the listener is re-added.
        RakutenRewardLifecycle.onStart(this)
    }

    override fun onResume() {
        super.onResume()
        RakutenReward.addRakutenRewardListener(this)
        RakutenRewardLifecycle.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        // Only the listener is removed here; RakutenRewardLifecycle gets no pause call, and onStop
        // is not overridden at all.
        RakutenReward.removeRakutenRewardListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike the other lifecycle calls, this one passes no activity.
        RakutenRewardLifecycle.onDestroy()
    }

    override fun onSDKStatusChanged(status: RakutenRewardSDKStatus) {}
    override fun onUserUpdated(user: RakutenRewardUser) {}
    override fun onUnclaimedAchievement(achievement: MissionAchievementData) {}
    override fun onSDKClaimClosed(missionAchievementData: MissionAchievementData, status: RakutenRewardClaimStatus) {}
}
