package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class AccessTokenErrorCallback(val owner: LoginStateHolder) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logger?.let {
            it.getLogService()?.logException(e, LogErrorType.PnpError)
        }
        // Keeps true as on register failure; ACCESS_TOKEN_FAIL alone separates this case from
        // API_FAIL.
        owner.listener?.onLoginResult(true, PnpResultType.ACCESS_TOKEN_FAIL)
    }
}
