package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import one.auth.PendingSession

class SessionSetupCoroutine (
    private val authManager: AuthManager,
    private val request: PendingSession
) {
    /**
     * Any exception from session creation or login is logged when possible and becomes
     * SHOW_ERROR_SCREEN.
     */
    suspend operator fun invoke(): OBLARIAActionResult {
        try {
            // The session is stored on the authManager before runLogin, so it stays set even if
            // login then throws.
            authManager.session = authManager.client.handleResponse(request)
            return authManager.runLogin(
                authManager.session,
                "https://api-catalogue.gateway.example",
                authManager.serviceNames
            )
        } catch (exception: Exception) {
            val logService = authManager.loggerHolder
            if (logService != null) {
                logService.logger().logException(exception, LogErrorType.OblaRiaErrorScreenShowError)
            }
        }
        return OBLARIAActionResult.SHOW_ERROR_SCREEN
    }
}
