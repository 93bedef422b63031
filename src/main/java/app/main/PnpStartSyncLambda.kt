/*
 * Refreshes the ID session and then, when a push SDK service is present, cancels its pending work,
 * sets the push manager's API type and requests an access token for the stored exchange token. The
 * callbacks are RegisterTokenLambda and AccessTokenFailureHandler. If the push manager instance is
 * missing, the lambda throws SdkNotInitializedException.
 */
package app.main

import com.valvilio.tech.mobile.push.PushManager
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType
import app.pushhistory.AccessTokenFailureHandler
import app.pushhistory.RegisterTokenLambda
import app.logging.LogErrorType

/**
 * Lambda for starting pnp action
 */
val startPnpSyncLambda: suspend (MainViewModel) -> Unit = { mainViewModel ->

    mainViewModel.mainDto.oblaRiaService.refreshSession()

    mainViewModel.mainDto.pnpSdkService?.apply {
        pending?.cancel(true)

        // Unlike the async start, this runs without checking the OS notification setting.
        val pushManager = PushManager.instance
                ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
        pushManager.setApiType(PushManager.ApiType.PushManagerAPITypeAPIC)
        val exchangeToken: String =
                sharedPref.getString("user_exchange_token", "") ?: ""

        // A missing preference reads as an empty string, so registration is skipped and the gap is
        // logged.
        if (exchangeToken.isNotEmpty()) {
            val parameter = app.push.response.PushAPIParameters(exchangeToken, null, null)
            val registeringPushManager = PushManager.instance
                    ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
            registeringPushManager.getAccessToken(
                    parameter,
                    RegisterTokenLambda(this),
                    AccessTokenFailureHandler(this)
            )
        } else {
            logService?.logger()?.logRequestError(Exception("exchange token was null or empty"), LogErrorType.PnpError, "exchange token was null or empty", null)
            // False is passed here, where the async start passes true for the same failure.
            statusListener?.onLoginResult(false, PnpResultType.EXCHANGE_TOKEN_FAIL)
        }
    }
}
