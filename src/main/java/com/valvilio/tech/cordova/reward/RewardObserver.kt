/*
 * Registers JavaScript callbacks for three reward SDK events and forwards each event to its
 * callback as an OK result that keeps the callback open. Each observe method stores its callback,
 * then rebuilds one listener on the SDK from all three stored callbacks, so registering one event
 * keeps the others working. Events with no registered callback are dropped.
 */
package com.valvilio.tech.cordova.reward

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener
import jp.co.valvilio.reward.rewardsdk.api.status.Status

import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult

class RewardObserver(private val rakutenReward: RakutenReward) {
    private var achievementCallback: CallbackContext? = null
    private var userCallback: CallbackContext? = null
    private var stateCallback: CallbackContext? = null

    fun observeUnclaimedAchievement(callbackContext: CallbackContext) {
        achievementCallback = callbackContext
        setListener(achievementCallback, userCallback, stateCallback)
    }

    fun observeUserUpdated(callbackContext: CallbackContext) {
        userCallback = callbackContext
        setListener(achievementCallback, userCallback, stateCallback)
    }

    fun observeStateChange(callbackContext: CallbackContext) {
        stateCallback = callbackContext
        setListener(achievementCallback, userCallback, stateCallback)
    }

    /**
     * The parameters shadow the fields, so the listener captures the values passed in; a callback
     * stored later reaches events only through the next setListener call, which replaces this
     * listener. Being vals, they also let the null checks below smart-cast.
     */
    private fun setListener(achievementCallback: CallbackContext?, userCallback: CallbackContext?,
        stateCallback: CallbackContext?
    ) {
        rakutenReward.setListener(object : RakutenRewardListener {
            override fun onUnclaimedAchievement(missionAchievementData: MissionAchievementData) {
                if (achievementCallback == null) return
                PluginResult(PluginResult.Status.OK).run {
                    // keepCallback leaves the callback open so the same JavaScript handler
                    // receives every later event, not just the first.
                    keepCallback = true
                    achievementCallback.sendPluginResult(this)
                }
            }

            override fun onUserUpdated(rakutenRewardUser: RakutenRewardUser) {
                if (userCallback == null) return
                PluginResult(PluginResult.Status.OK).run {
                    keepCallback = true
                    userCallback.sendPluginResult(this)
                }
            }

            override fun onSDKStateChanged(status: Status) {
                if (stateCallback == null) return
                // Only the state event carries a payload, the status text; the other two events
                // send OK with no data.
                PluginResult(PluginResult.Status.OK, status.text()).run {
                    keepCallback = true
                    stateCallback.sendPluginResult(this)
                }
            }
        })
    }
}
