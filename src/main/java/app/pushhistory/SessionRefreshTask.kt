/*
 * Refreshes the session through the host's client, stores it on the host and runs login, returning
 * that login's result. Presence and mediation errors ask for login, invalid sessions and missing
 * user info ask for login with data cleared, and anything else is logged if a logger exists and
 * shows the error screen.
 */
package app.pushhistory

import app.coroutines.SerializerUtils
import jp.co.valvilio.cytevan.android.common.Constant
import app.logging.LogErrorType
import one.auth.InvalidSessionError
import one.auth.MediationRequiredError
import one.auth.UserInfoRegistrationRequiredError
import one.auth.UserPresenceRequiredError

internal class SessionRefreshTask(private val host: AuthManager) {

    suspend fun refreshSession(): Constant.OBLARIAActionResult {
        return try {
            val authSession = host.client.handleRequest(host.sessionRequest)
            // Stored before runLogin, so the host keeps the new session even if login throws.
            host.session = authSession
            host.runLogin(
                session = authSession,
                discoveryUrl = "https://prod.api-catalogue.gateway.example",
                scopes = host.serviceNames
            )
        } catch (error: Exception) {
            when (error) {
                is UserPresenceRequiredError -> Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN
                is MediationRequiredError -> Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN
                is InvalidSessionError -> Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA
                is UserInfoRegistrationRequiredError -> {
                    // Later calls send this rebuilt request, which asks for the response types the
                    // error lists as required user info.
                    host.sessionRequest = SerializerUtils.buildSessionRequest {
                        responseTypes = error.requiredUserInfo
                    }
                    Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN_WITH_CLEAR_DATA
                }
                else -> {
                    if (host.loggerHolder != null) {
                        host.loggerHolder!!.logService.logException(
                            error,
                            LogErrorType.OblaRiaErrorScreenShowError
                        )
                    }
                    Constant.OBLARIAActionResult.SHOW_ERROR_SCREEN
                }
            }
        }
    }
}
