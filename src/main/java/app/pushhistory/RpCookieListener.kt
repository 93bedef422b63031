/*
 * Receives the result of an Rp cookie fetch: an error is logged through the queue's logger and
 * ends the call, otherwise a present cookie value is handed to the reward SDK.
 */
package app.pushhistory

import com.valvilio.gap.ads.mission_core.RakutenReward
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.RpCookieResultListener
import app.logging.LogErrorType

internal class RpCookieListener(
    private val queue: RewardActionQueue
) : RpCookieResultListener {

    override fun onGetRpFinished(rpCookieValue: String?, error: String?) {
        if (error != null) {
            queue.loggerService.logRequestError(
                Exception("javaClass"),
                LogErrorType.RewardError,
                error,
                null
            )
            return
        }
        // With neither an error nor a value, nothing happens.
        rpCookieValue?.let {
            RakutenReward.setRp(it)
        }
    }
}
