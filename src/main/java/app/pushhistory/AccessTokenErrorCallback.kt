/*
 * Handles a failed access-token fetch: logs the exception as a PnpError, then reports
 * ACCESS_TOKEN_FAIL with the flag true to the status listener, if one is set.
 */
package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class AccessTokenErrorCallback(val owner: PushHistorySync) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logService.let {
            it.logService.logException(e, LogErrorType.PnpError)
        }
        owner.statusListener?.onLoginResult(true, PnpResultType.ACCESS_TOKEN_FAIL)
    }
}
