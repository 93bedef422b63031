package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.view.uiservice.sdk.extension.RbCookieConfiguration
import one.auth.ArtifactResponse
import one.auth.ExchangeTokenConfiguration
import one.auth.RaCookieConfiguration
import one.auth.b0_2
import one.auth.b_2
import one.auth.c_2
import one.auth.m0_2
import stringlist.StringListHolder
import kotlin.reflect.typeOf

/**
 * Exchanges [token] for session artifacts and stores the result through [repository]. Every
 * failure path ends in SHOW_ERROR_SCREEN.
 */
class AuthArtifactFetch (
    private val session: m0_2,
    private val repository: AuthManager,
    private val token: String,
    private val scopes: Set<String>
) {
    /**
     * Returns SHOW_HOME_SCREEN only when the session returns a response and saveSession completes
     * without throwing.
     */
    suspend operator fun invoke(): OBLARIAActionResult {
        try {
            // Requests the exchange token together with the Ra, Rz and Rb cookies.
            val artifacts: b_2.() -> Unit = {
                val exchangeTokenBuilder = r10.one.auth.q_2()
                ExchangeTokenSetup(token, scopes).invoke(exchangeTokenBuilder)
                val exchangeTokenArtifact = c_2(
                    "tokens::exchange",
                    ExchangeTokenConfiguration(exchangeTokenBuilder.audience, exchangeTokenBuilder.b, null, null),
                    ExchangeTokenConfiguration.serializer(),
                    true
                )
                this.a(exchangeTokenArtifact.c ?: x4.a_2.r(typeOf<ExchangeTokenConfiguration>()), exchangeTokenArtifact)

                val raCookieBuilder = b0_2()
                RaCookieSetup.invoke(raCookieBuilder)
                val raCookieArtifact = c_2(
                    "cookie::ra",
                    RaCookieConfiguration(raCookieBuilder.service),
                    RaCookieConfiguration.serializer()
                )
                this.a(raCookieArtifact.c ?: x4.a_2.r(typeOf<RaCookieConfiguration>()), raCookieArtifact)

                val rzCookieArtifact = c_2("cookie::rz", true)
                this.a(rzCookieArtifact.c ?: x4.a_2.r(typeOf<Boolean>()), rzCookieArtifact)

                val rbCookieBuilder = StringListHolder()
                RbCookieSetup.invoke(rbCookieBuilder)
                val rbCookieArtifact = c_2(
                    "cookie::rb",
                    RbCookieConfiguration(rbCookieBuilder.services),
                    RbCookieConfiguration.serializer()
                )
                this.a(rbCookieArtifact.c ?: x4.a_2.r(typeOf<RbCookieConfiguration>()), rbCookieArtifact)
            }
            // The builder starts empty. The artifacts lambda runs with it as receiver, so all four
            // artifacts are added before the request is sent.
            val builder = b_2()
            builder.artifacts()
            val manager: ArtifactResponse? = session.a(builder)
            // A null response counts as a failed login rather than an exception, so nothing is
            // logged for it.
            return if (manager != null) {
                // If saveSession throws, the catch below logs it and the error screen is returned
                // instead of home.
                repository.saveSession(manager, token, session)
                OBLARIAActionResult.SHOW_HOME_SCREEN
            } else {
                OBLARIAActionResult.SHOW_ERROR_SCREEN
            }
        } catch (exception: Exception) {
            // Logging is skipped when no log service is set; the returned result is the same
            // either way.
            val logService = repository.loggerHolder
            if (logService != null) {
                logService.logger().logException(exception, LogErrorType.OblaRiaErrorScreenShowError)
            }
        }
        return OBLARIAActionResult.SHOW_ERROR_SCREEN
    }
}
