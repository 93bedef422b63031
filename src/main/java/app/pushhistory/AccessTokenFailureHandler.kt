/*
 * On an access-token failure, logs the exception as a PnpError and reports a failed login with
 * ACCESS_TOKEN_FAIL to the owner's status listener, if one is set.
 */
package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class AccessTokenFailureHandler(private val owner: PushHistorySync) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        owner.logService.logService.logException(error, LogErrorType.PnpError)
        owner.statusListener?.onLoginResult(false, PnpResultType.ACCESS_TOKEN_FAIL)
    }
}
