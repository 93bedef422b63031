/*
 * Requests a PnP access token for the notification history, but only after the session refresh has
 * finished. It reads the stored exchange token from the PnP service's preferences. If the token is
 * non-empty, it hands the request to the push SDK with a HistoryFetchAction and an
 * AccessTokenFailHandler as callbacks. Otherwise it logs the error and reports EXCHANGE_TOKEN_FAIL
 * to the history listener.
 */
package notification.push

import app.logging.LogErrorType
import app.pushhistory.AccessTokenFailHandler
import app.pushhistory.HistoryFetchAction
import app.push.response.PushAPIParameters
import com.valvilio.tech.mobile.push.PushManager
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class ExchangeTokenSyncAction(private val service: NotificationBoxViewModel, private val type: Int) {

    suspend fun run() {
        service.notificationBoxViewModelDTO.oblaRiaService.waitForSessionRefresh()
        service.notificationBoxViewModelDTO.pnpService.apply {
            // If a request is already under way, it is cancelled first so it does not keep running
            // beside this one; a null pending request is skipped.
            pending?.cancel(true)
            (PushManager.instance ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized."))
                .setApiType(PushManager.ApiType.PushManagerAPITypeAPIC)
            val accessToken = sharedPref.getString("user_exchange_token", "")
            // Covers both the empty default and a null returned by the preferences.
            if (!accessToken.isNullOrEmpty()) {
                // Inside apply, this is the PnP service, so both callbacks receive the service and
                // not the view model.
                val params = PushAPIParameters(accessToken, null, null)
                (PushManager.instance ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized."))
                    .getAccessToken(params, HistoryFetchAction(this, 10, type), AccessTokenFailHandler(this))
            } else {
                val errorMessage = "exchange token was null or empty"
                logService.logService.logRequestError(Exception(errorMessage),
                    LogErrorType.PnpError, errorMessage, null)
                // Listeners get a null history list alongside the failure type, so they must
                // accept null.
                historyListener?.receivePushedHistories(null, PnpResultType.EXCHANGE_TOKEN_FAIL)
            }
        }
    }
}
