/*
 * Fetches a session and runs the host's login with it, returning the login's result; a
 * user-presence error asks for login, and any other error is logged and shows the error screen.
 */
package app.pushhistory

import jp.co.valvilio.cytevan.android.common.Constant
import app.logging.LogErrorType
import one.auth.UserPresenceRequiredError

internal class SessionRefreshLogTask(private val host: AuthManager) {

    suspend fun refreshLog(): Constant.OBLARIAActionResult {
        return try {
            val authSession = host.client.handleRequest(host.sessionRequest)
            // Unlike the refresh task, the fetched session is not stored on the host.
            host.runLogin(
                session = authSession,
                discoveryUrl = "https://prod.api-catalogue.gateway.example",
                scopes = host.serviceNames
            )
        } catch (error: Exception) {
            when (error) {
                is UserPresenceRequiredError -> Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN
                else -> {
                    // The safe calls skip logging when the host has no logger holder.
                    host.loggerHolder?.logService?.logRequestError(
                        error,
                        LogErrorType.OblaRiaError,
                        "Refresh Ra, Rz cookie failed: ${error.message}",
                        ""
                    )
                    Constant.OBLARIAActionResult.SHOW_ERROR_SCREEN
                }
            }
        }
    }
}
