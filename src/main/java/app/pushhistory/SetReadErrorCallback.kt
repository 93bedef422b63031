package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class SetReadErrorCallback(val owner: LoginStateHolder) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        owner.logger?.let {
            it.getLogService()?.logException(e, LogErrorType.PnpError)
        }
        // The failure still reaches historyListener when logger or its log service is null.
        owner.historyListener?.let {
            it.receiveSetRead(PnpResultType.API_FAIL)
        }
    }
}
