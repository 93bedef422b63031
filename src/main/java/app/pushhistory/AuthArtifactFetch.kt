package app.pushhistory

import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult
import jp.co.valvilio.cytevan.android.view.uiservice.sdk.extension.RbCookieConfiguration
import one.auth.ArtifactResponse
import one.auth.ExchangeTokenConfiguration
import one.auth.RaCookieConfiguration
import kotlinx.serialization.serializer
import one.auth.ArtifactSpecification
import one.auth.AuthSessionHandler
import one.auth.ExchangeTokenRequest
import one.auth.JsonBodyBuilder
import one.auth.StringHolder
import stringlist.StringListHolder

/**
 * Exchanges [token] for session artifacts and stores the result through [authManager]. Every
 * failure path ends in SHOW_ERROR_SCREEN.
 */
class AuthArtifactFetch (
    private val session: AuthSessionHandler,
    private val authManager: AuthManager,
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
            val artifacts: JsonBodyBuilder.() -> Unit = {
                val exchangeTokenBuilder = ExchangeTokenRequest()
                ExchangeTokenInit(token, scopes).invoke(exchangeTokenBuilder)
                val exchangeTokenArtifact = ArtifactSpecification(
                    "tokens::exchange",
                    ExchangeTokenConfiguration(exchangeTokenBuilder.token, exchangeTokenBuilder.scopes, null, null),
                    ExchangeTokenConfiguration.serializer(),
                    true
                )
                this.put(exchangeTokenArtifact.serializer ?: serializer<ExchangeTokenConfiguration>(), exchangeTokenArtifact)

                val raCookieBuilder = StringHolder()
                RaCookieInit.invoke(raCookieBuilder)
                val raCookieArtifact = ArtifactSpecification(
                    "cookie::ra",
                    RaCookieConfiguration(raCookieBuilder.value!!),
                    RaCookieConfiguration.serializer()
                )
                this.put(raCookieArtifact.serializer ?: serializer<RaCookieConfiguration>(), raCookieArtifact)

                val rzCookieArtifact = ArtifactSpecification("cookie::rz", true)
                this.put(rzCookieArtifact.serializer ?: serializer<Boolean>(), rzCookieArtifact)

                val rbCookieBuilder = StringListHolder()
                RbCookieInit.invoke(rbCookieBuilder)
                val rbCookieArtifact = ArtifactSpecification(
                    "cookie::rb",
                    RbCookieConfiguration(rbCookieBuilder.items),
                    RbCookieConfiguration.serializer()
                )
                this.put(rbCookieArtifact.serializer ?: serializer<RbCookieConfiguration>(), rbCookieArtifact)
            }
            // The builder starts empty. The artifacts lambda runs with it as receiver, so all four
            // artifacts are added before the request is sent.
            val builder = JsonBodyBuilder()
            builder.artifacts()
            val manager: ArtifactResponse? = session.requestArtifact(builder)
            // A null response counts as a failed login rather than an exception, so nothing is
            // logged for it.
            return if (manager != null) {
                // If saveSession throws, the catch below logs it and the error screen is returned
                // instead of home.
                authManager.saveSession(manager, token, session)
                OBLARIAActionResult.SHOW_HOME_SCREEN
            } else {
                OBLARIAActionResult.SHOW_ERROR_SCREEN
            }
        } catch (exception: Exception) {
            // Logging is skipped when no log service is set; the returned result is the same
            // either way.
            val logService = authManager.loggerHolder
            if (logService != null) {
                logService.logger().logException(exception, LogErrorType.OblaRiaErrorScreenShowError)
            }
        }
        return OBLARIAActionResult.SHOW_ERROR_SCREEN
    }
}
