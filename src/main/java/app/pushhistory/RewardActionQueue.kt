package app.pushhistory

import android.content.Context
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import jp.co.valvilio.cytevan.android.common.Constant
import app.logging.LogDelegate
import app.rat.RatTracker

class RewardActionQueue(
    val context: Context,
    val loggerService: LogDelegate,
    val analyticService: RatTracker
) {
    /**
     * Holds actions seen while the SDK is not online or whose report failed. A flush replaces the
     * list rather than clearing it.
     */
    var pendingActions = ArrayList<Constant.RewardActionCode>()

    fun isNotConsented(): Boolean {
        return RakutenReward.getStatus() == RakutenRewardSDKStatus.USER_NOT_CONSENT
    }

    // The same checks under the names their callers read: the SDK is off while the user has not
    // consented.
    fun isDisabled(): Boolean = isNotConsented()

    fun isSDKEnable(): Boolean = !isNotConsented()

    fun setRewardIdToken(token: String) = RakutenReward.setRIdToken(token)

    /** Hands the member's cookie to the SDK for its web views. */
    fun setRewardCookie(cookie: String) = RakutenReward.setRz(cookie)

    /** Ends the reward SDK session. */
    fun logout() = RakutenReward.clearAccessToken()

    // Reporting an action, under the names its callers use.
    fun logAction(actionID: Constant.RewardActionCode) = reportAction(actionID)

    fun sendAction(actionID: Constant.RewardActionCode) = reportAction(actionID)

    /**
     * Report user action for RakutenReward SDK
     */
    fun reportAction(actionID: Constant.RewardActionCode) {
        if (isNotConsented()) return

        if (RakutenReward.getStatus() == RakutenRewardSDKStatus.ONLINE) {
            RakutenReward.logAction(
                actionID.code,
                onSuccess = {},
                onError = {
                    enqueueAction(actionID)
                }
            )
        } else {
            enqueueAction(actionID)
        }
    }

    fun enqueueAction(code: Constant.RewardActionCode) {
        // An action is added while its queued count is below maxCount. With maxCount 2, up to 2
        // copies can be held.
        if (pendingActions.count { it.code == code.code } < code.maxCount) {
            pendingActions.add(code)
        }
    }

    fun flushQueue() {
        if (isNotConsented()) return

        if (RakutenReward.getStatus() == RakutenRewardSDKStatus.ONLINE) {
            // Swapped first because reportAction may enqueue again, which would otherwise change
            // the list being iterated.
            val currentList = pendingActions
            pendingActions = ArrayList()

            currentList.forEach { item ->
                reportAction(item)
            }
        }
    }
}
