/*
 * Refreshes the ID session and then, when a push SDK service is present, cancels its pending work
 * and registers push for the stored exchange token, but only if the OS allows notifications.
 * Results reach the service's status listener with true as the first argument: OS_DISABLE when
 * notifications are off, EXCHANGE_TOKEN_FAIL when no token is stored. If the push manager instance
 * is missing, the lambda throws SdkNotInitializedException.
 */
package app.main

import androidx.core.app.NotificationManagerCompat
import com.valvilio.tech.mobile.push.PushManager
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType
import app.pushhistory.AccessTokenErrorCallback
import app.pushhistory.RegisterTokenLambda
import app.logging.LogErrorType

/**
 * Lambda for starting PNP when notifications are enabled in the OS
 */
val startPnpAsyncLambda: suspend (MainViewModel) -> Unit = { mainViewModel ->

    mainViewModel.mainDto.oblaRiaService.refreshSession()

    mainViewModel.mainDto.pnpSdkService?.apply {
        // Pending work left by an earlier start is cancelled before a new registration begins.
        pending?.cancel(true)

        val permission = NotificationManagerCompat.from(appContext).areNotificationsEnabled()
        if (permission == true) {
            val pushManager = PushManager.instance
                    ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
            pushManager.setApiType(PushManager.ApiType.PushManagerAPITypeAPIC)
            val exchangeToken: String =
                    sharedPref.getString("user_exchange_token", "") ?: ""
            // A missing preference reads as an empty string, so it is logged and reported here
            // too.
            if (exchangeToken.isNotEmpty()) {
                val parameter = app.push.response.PushAPIParameters(exchangeToken, null, null)
                val registeringPushManager = PushManager.instance
                        ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
                // Both the success and the failure of the token request go to callbacks built
                // around this service.
                registeringPushManager.getAccessToken(
                        parameter,
                        RegisterTokenLambda(this),
                        AccessTokenErrorCallback(this)
                )
            } else {
                logService?.logger()?.logRequestError(Exception("exchange token was null or empty"), LogErrorType.PnpError, "exchange token was null or empty", null)
                statusListener?.onLoginResult(true, PnpResultType.EXCHANGE_TOKEN_FAIL)
            }
        } else {
            statusListener?.onLoginResult(true, PnpResultType.OS_DISABLE)
        }
    }
}
