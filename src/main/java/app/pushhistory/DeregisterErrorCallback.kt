package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class DeregisterErrorCallback(val owner: LoginStateHolder) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logger?.let {
            it.getLogService()?.logException(e, LogErrorType.PnpError)
        }
        // Keeps false as on deregister success, so only the result type marks the failure.
        owner.listener?.let {
            it.onLoginResult(false, PnpResultType.API_FAIL)
        }
    }
}
