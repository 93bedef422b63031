package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import one.auth.PendingSession

class SessionSetupCoroutine (
    private val repository: AuthManager,
    private val request: PendingSession
) {
    /**
     * Any exception from session creation or login is logged when possible and becomes
     * SHOW_ERROR_SCREEN.
     */
    suspend operator fun invoke(): OBLARIAActionResult {
        try {
            // The session is stored on the repository before runLogin, so it stays set even if
            // login then throws.
            repository.session = repository.client.handleResponse(request)
            return repository.runLogin(
                repository.session,
                "https://api-catalogue.gateway.example",
                repository.serviceNames
            )
        } catch (exception: Exception) {
            val logService = repository.loggerHolder
            if (logService != null) {
                logService.logger().logException(exception, LogErrorType.OblaRiaErrorScreenShowError)
            }
        }
        return OBLARIAActionResult.SHOW_ERROR_SCREEN
    }
}
