package app.pushhistory

import app.logging.LogErrorType
import com.valvilio.tech.mobile.push.PushManager
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

/**
 * Executable to retrieve push history from the push notification PnP service.
 *
 * @property manager The PushHistorySync whose history listener receives the result.
 * @property limit The number of histories a page holds.
 * @property page The page to retrieve.
 */
class HistoryFetchAction(
    private val manager: PushHistorySync,
    private val limit: Int,
    private val page: Int
) : (String?) -> Unit {
    /**
     * A null exchange token sends no request and clears [PushHistorySync.pending], so a later
     * cancel has nothing to stop.
     */
    override fun invoke(exchangeToken: String?) {
        // Throws SdkNotInitializedException when the push SDK instance is absent. The returned
        // Future is kept so the next fetch or read call can cancel it.
        manager.pending  = if (exchangeToken == null) null else (PushManager.instance
            ?: throw PushManager.SdkNotInitializedException("Push SDK was not initialized.")).getPushedHistoryWithCallbacks(
            exchangeToken, limit, page, null, null, null,
            {
                manager.historyListener?.receivePushedHistories(it, PnpResultType.API_SUCCESS)
            },
            {
                // On failure the listener is still called, with null histories and API_FAIL.
                manager.logService?.logger()?.logException(it, LogErrorType.PnpError)
                manager.historyListener?.receivePushedHistories(null, PnpResultType.API_FAIL)
            }
        )
    }
}
