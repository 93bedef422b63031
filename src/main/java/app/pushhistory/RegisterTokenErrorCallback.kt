/*
 * Handles a failed token registration: logs the exception as a PnpError, then reports API_FAIL
 * with the flag true to the status listener, if one is set.
 */
package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class RegisterTokenErrorCallback(val owner: PushHistorySync) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logService.let {
            it.logService.logException(e, LogErrorType.PnpError)
        }
        owner.statusListener?.onLoginResult(true, PnpResultType.API_FAIL)
    }
}
