package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

/**
 * Logs the failed access-token step as PnpError, then gives the history listener null histories
 * with ACCESS_TOKEN_FAIL.
 */
class AccessTokenFailHandler(private val manager: PushHistorySync) : (Exception) -> Unit {
    override fun invoke(input: Exception) {
        manager.logService?.logger()?.logException(input, LogErrorType.PnpError)
        manager.historyListener?.receivePushedHistories(
            null,
            PnpResultType.ACCESS_TOKEN_FAIL
        )
    }
}
