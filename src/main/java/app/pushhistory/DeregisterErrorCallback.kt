/*
 * Handles a failed Push SDK unregister: logs the exception as a PnpError, then reports API_FAIL
 * with the flag false to the status listener, if one is set.
 */
package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class DeregisterErrorCallback(val owner: PushHistorySync) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logService.let {
            it.logService.logException(e, LogErrorType.PnpError)
        }
        owner.statusListener?.let {
            it.onLoginResult(false, PnpResultType.API_FAIL)
        }
    }
}
