package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

/**
 * Reports onLoginResult with true and API_FAIL even when logger or its log service is null.
 */
class RegisterTokenErrorCallback(val owner: LoginStateHolder) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logger?.let {
            it.getLogService()?.logException(e, LogErrorType.PnpError)
        }
        owner.listener?.onLoginResult(true, PnpResultType.API_FAIL)
    }
}
