package app.pushhistory

import android.app.Application
import android.content.SharedPreferences
import app.logging.LogErrorType
import app.push.response.PushAPIParameters
import callbacks2.LoginCallback
import callbacks2.PnpResultCallback
import callbacks2.PushHistoryCallback
import com.valvilio.tech.mobile.push.PushManager
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication

/**
 * Contains methods to retrieve push notification history.
 *
 * @property sharedPref The app-wide SharedPreferences holding the exchange token.
 * @property appContext The app-wide global Application instance.
 */
class PushHistorySync(
    val sharedPref: SharedPreferences,
    val appContext: Application
) {
    /**
     * Holds the latest push SDK request. fetchHistories and markAsRead cancel it before starting,
     * so a new call interrupts the previous request.
     */
    var pending: Future<*>? = null

    /**
     * Requests the unread notification count; the result is delivered to [countListener].
     */
    fun fetchHistories() {
        pending?.cancel(true)
        val pushManager = PushManager.instance
            ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
        (pushManager as PushManager).setApiType(PushManager.ApiType.PushManagerAPITypeAPIC)
        // A missing or empty saved exchange token skips the SDK calls entirely.
        val accessTokenData = sharedPref.getString("user_exchange_token", "")
        if (!accessTokenData.isNullOrEmpty()) {
            val submitManager = PushManager.instance
                ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
            (submitManager as PushManager).getAccessToken(
                PushAPIParameters(accessTokenData, null, null),
                { exchangeToken ->

                    pending = if (exchangeToken == null) null else (PushManager.instance
                        ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")).getUnreadCountWithCallbacks(
                        exchangeToken, {
                            // On success the SDK value is passed straight through. Every failure
                            // path below reports a count of 0.
                            countListener?.onPnpResult(
                                it,
                                PnpResultType.API_SUCCESS
                            )
                        }, {
                            logService?.logger()?.logException(it, LogErrorType.PnpError)
                            countListener?.onPnpResult(0, PnpResultType.API_FAIL)
                        }
                    )

                    // Waits for the unread count request and logs how it failed.
                    try {
                        // Blocks the access-token callback until the count request ends. Failures
                        // from get() are only logged; the listener is not called again here.
                        pending?.get()
                    } catch (error: InterruptedException) {
                        logService?.logger()?.logException(error, LogErrorType.InterruptedError)
                    } catch (error: ExecutionException) {
                        logService?.logger()?.logException(error, LogErrorType.MalformedUrlException)
                    } catch (error: CancellationException) {
                        // Reached when a later fetchHistories or markAsRead cancels this request
                        // while it is being waited on.
                        logService?.logger()?.logException(error, LogErrorType.CancellationError)
                    }
                },
                { exception ->
                    logService?.logger()?.logException(exception, LogErrorType.PnpError)
                    // The access token could not be obtained, so no count request was sent.
                    countListener?.onPnpResult(
                        0,
                        PnpResultType.ACCESS_TOKEN_FAIL
                    )
                }
            )
        } else {
            val exception = Exception("exchange token was null or empty")
            logService?.logger()?.logRequestError(
                exception,
                LogErrorType.PnpError,
                "exchange token was null or empty",
                null
            )
            // No request is made; the count is reported as 0 with EXCHANGE_TOKEN_FAIL.
            countListener?.onPnpResult(
                0,
                PnpResultType.EXCHANGE_TOKEN_FAIL
            )
        }
    }

    /**
     * If the read action is sent successfully, receive this in [callbacks2.PushHistoryCallback.receiveSetRead].
     *
     * @param timestamp Passed to the push SDK to select the notification history to update.
     */
    fun markAsRead(timestamp: String) {
        // Cancelling here also stops any running count request, not only an earlier read request.
        pending?.cancel(true)
        val pushManager = PushManager.instance
            ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
        (pushManager as PushManager).setApiType(PushManager.ApiType.PushManagerAPITypeAPIC)
        val accessTokenData = sharedPref.getString("user_exchange_token", "")
        if (!accessTokenData.isNullOrEmpty()) {
            val submitManager = PushManager.instance
                ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")
            (submitManager as PushManager).getAccessToken(
                PushAPIParameters(accessTokenData, null, null),
                { exchangeToken ->
                    pending = if (exchangeToken == null) null else (PushManager.instance
                        ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")).setReadWithCallbacks(
                        exchangeToken, timestamp, null, null, null,
                        SetReadSuccessCallback(this),
                        SetReadErrorCallback(this)
                    )
                }, {
                    logService?.logger()?.logException(it, LogErrorType.PnpError)
                    historyListener?.receiveSetRead(
                        PnpResultType.ACCESS_TOKEN_FAIL
                    )
                }
            )
        } else {
            val exception = Exception("exchange token was null or empty")
            logService?.logger()?.logRequestError(
                exception,
                LogErrorType.PnpError,
                "exchange token was null or empty",
                null
            )
            // No read request is sent when the saved exchange token is missing or empty.
            historyListener?.receiveSetRead(
                PnpResultType.EXCHANGE_TOKEN_FAIL
            )
        }
    }

    var statusListener: LoginCallback? = null
    var historyListener: PushHistoryCallback? = null
    var countListener: PnpResultCallback? = null
    /**
     * Throws ClassCastException unless the Application passed in is a CyteVanApplication.
     */
    var logService = (appContext as CyteVanApplication).appComponent
}
