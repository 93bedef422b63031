/*
 * Handles the reward SDK's logout result for RewardActionQueue. A failure is logged as a
 * RewardError request error with the error's text, and success clears the queue's pending actions
 * by assigning a new empty list.
 */
package app.pushhistory

import app.logging.LogErrorType
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback

class LogoutCallback(private val owner: RewardActionQueue) : LogoutResultCallback {
    override fun logoutFailed(error: RakutenRewardAPIError) {
        val exception = Exception("javaClass")
        owner.loggerService.logRequestError(
            exception,
            LogErrorType.RewardError,
            error.toString(),
            null
        )
    }

    override fun logoutSuccess() {
        owner.pendingActions = ArrayList()
    }
}
