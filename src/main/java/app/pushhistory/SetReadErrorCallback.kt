/*
 * Handles a failed set-read call: logs the exception as a PnpError, then passes API_FAIL to the
 * history listener's receiveSetRead, if a listener is set.
 */
package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class SetReadErrorCallback(val owner: PushHistorySync) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logService.let {
            it.logService.logException(e, LogErrorType.PnpError)
        }
        owner.historyListener?.let {
            it.receiveSetRead(PnpResultType.API_FAIL)
        }
    }
}
