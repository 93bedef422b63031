/*
 * Checks the current session through the host's client and turns the outcome into an action
 * result; only an invalid-session error with a cause leads to the login screen, and every other
 * outcome yields no action.
 */
package app.pushhistory

import jp.co.valvilio.cytevan.android.common.Constant
import app.logging.LogErrorType
import one.auth.InvalidSessionError

internal class SessionCheckTask(private val host: AuthManager) {

    suspend fun checkSession(): Constant.OBLARIAActionResult {
        return try {
            val session = host.client.handleRequest(host.sessionRequest)
            // On success the returned session is cleared before no action is reported.
            session.clearSession()
            Constant.OBLARIAActionResult.NO_ACTION
        } catch (e: Exception) {
            when (e) {
                is InvalidSessionError -> {
                    // Only an invalid session with a cause asks for a new login
                    val msg = e.cause.toString()
                    // Kotlin's toString on a null cause gives the text "null", so this separates
                    // errors with and without a cause.
                    if (msg != "null") {
                        Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN
                    } else {
                        Constant.OBLARIAActionResult.NO_ACTION
                    }
                }
                else -> {
                    if (host.loggerHolder != null) {
                        host.loggerHolder!!.logService.logRequestError(
                            null, LogErrorType.OblaRiaError, e.message, null
                        )
                    }
                    Constant.OBLARIAActionResult.NO_ACTION
                }
            }
        }
    }
}
