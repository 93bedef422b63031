package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType

class AccessTokenFailureHandler(private val owner: LoginStateHolder) : (Exception) -> Unit {
    /**
     * Both calls are null-safe, so a missing services holder or callback skips that step.
     */
    override fun invoke(error: Exception) {
        owner.appServices?.logService?.logException(error, LogErrorType.PnpError)
        owner.loginCallback?.onLoginResult(false, PnpResultType.ACCESS_TOKEN_FAIL)
    }
}
