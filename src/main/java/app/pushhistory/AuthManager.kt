/*
 * Drives login with the auth library and maps each outcome to an OBLARIAActionResult that tells
 * the screen what to show. initialize builds the session request and keeps the AuthSession;
 * launchLogin and loginRetry then use both, so initialize must run first. runLogin hands artifact
 * fetching to AuthArtifactFetch, and saveSession stores cookies, the user subject, the exchange
 * token and names from a response. refreshSession and waitForSessionRefresh share one Mutex, so a
 * waiter suspends until a running refresh finishes. Errors are logged and turned into screen
 * results, except in saveSession, which rethrows.
 */
package app.pushhistory

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.assertion.usePlayIntegrity
import app.coroutines.SerializerUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.di2.AppServices
import app.logging.LogErrorType
import coroutines.CoroutineHelper
import crypto.JsonDecodeUtils
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult.NO_ACTION
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult.SHOW_ERROR_SCREEN
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult.SHOW_LOGIN_SCREEN
import jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult.SHOW_NO_BROWSER_ERROR_SCREEN
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.cookie.CookiesDataModel
import jp.co.valvilio.cytevan.android.model.cookie.CookiesSingletonModel
import jp.co.valvilio.cytevan.android.model.token.UserSubjectSingletonModel
import kotlinx.serialization.json.jsonObject
import one.auth.ArtifactResponse
import one.auth.ArtifactValueLookup
import one.auth.AuthSession
import one.auth.AuthSessionHandler
import one.auth.BrowserNotFoundError
import one.auth.CookieRaLookup
import one.auth.CookieRzLookup
import one.auth.ExchangeTokenLookup
import one.auth.MediationOptions
import one.auth.MediationOptionsBuilder
import one.auth.SessionRequest
import one.auth.Token
import one.auth.UserPresenceRequiredError

/**
 * initialize, runLogin and loginRetry switch to dispatcher; launchLogin and saveSession run on the
 * caller's context.
 */
class AuthManager(application: Application, val dispatcher: CoroutineDispatcher) {

    /**
     * Set once in init; every use is null-checked, so logging is skipped when no component is
     * returned.
     */
    internal var loggerHolder: AppServices? = null

    lateinit var session: AuthSessionHandler

    /**
     * Assigned by initialize; if launchLogin or loginRetry run before that, the uninitialized
     * access throws inside their try and ends as SHOW_ERROR_SCREEN.
     */
    lateinit var client: AuthSession

    val serviceNames: Set<String> = setOf(
        "pointclubapp-read",
        "pnp_android_denytype_check",
        "pnp_android_register",
        "pnp_android_denytype_update",
        "pnp_android_unregister",
        "pnp_common_pushedhistory",
        "pnp_common_getunreadcount",
        "pnp_common_sethistorystatus",
        "mission-sdk"
    )

    /**
     * Replaced on every saveSession that gets past the lookup; its value is what gets stored under
     * user_exchange_token.
     */
    lateinit var exchangeToken: Token

    private val appContext: Application = application

    /**
     * Built once by initialize and reused unchanged by launchLogin and loginRetry.
     */
    lateinit var sessionRequest: SessionRequest

    init {
        // Throws ClassCastException if the application is not a CyteVanApplication.
        loggerHolder = (appContext as CyteVanApplication).getAppComponent()
    }

    /**
     * The request uses keyType for Play Integrity with a null second argument and asks for profile
     * and email scopes. sessionRequest is assigned before client, so if building fails, client
     * stays unset and the result is SHOW_ERROR_SCREEN.
     */
    suspend fun initialize(keyType: String, authSession: AuthSession): Constant.OBLARIAActionResult {
        return CoroutineHelper.withContext(dispatcher) {
            try {
                sessionRequest = SerializerUtils.buildSessionRequest {
                    usePlayIntegrity(keyType, null)
                    scopes = setOf("profile", "email")
                }
                client = authSession
                NO_ACTION
            } catch (e: Exception) {
                loggerHolder?.logService?.logException(
                    e,
                    LogErrorType.OblaRiaErrorScreenShowError
                )
                SHOW_ERROR_SCREEN
            }
        }
    }

    /**
     * This manager is passed to AuthArtifactFetch along with the arguments, and the result of
     * invoking it is returned unchanged.
     */
    suspend fun runLogin(session: AuthSessionHandler, discoveryUrl: String, scopes: Set<String>): Constant.OBLARIAActionResult {
        return CoroutineHelper.withContext(dispatcher) {
            AuthArtifactFetch(session, this@AuthManager, discoveryUrl, scopes)()
        }
    }

    fun saveSession(response: ArtifactResponse, tokenScope: String, sessionHandler: AuthSessionHandler) {

        try {
            // Read before anything is stored, so if getting the token throws, no state has changed
            // yet.
            val idToken = sessionHandler.getIdToken()
            // Each cookie is looked up on its own, and a missing one becomes null. For rb, the
            // cookie field is read and quotes are stripped.
            val cookieModel = CookiesDataModel(
                JsonDecodeUtils.parseOrNull(response.artifacts, CookieRaLookup(response)),
                JsonDecodeUtils.parseOrNull(response.artifacts, CookieRzLookup(response)),
                JsonDecodeUtils.parseOrNull(
                    response.artifacts,
                    ArtifactValueLookup(response, "cookie::rb")
                )?.let { it.jsonObject["cookie"] }
                    ?.toString()?.replace("\"", "")
            )

            // Stored before the exchange token lookup. For rb, a cookie field holding the JSON
            // string abc prints with its quotes, as "abc", and the replace leaves abc; any quotes
            // inside the value are removed as well.
            CookiesSingletonModel.setCookies(cookieModel)

            (idToken.claims()["sub"] as? String)?.let { UserSubjectSingletonModel.userSubject = it }
            (idToken.claims()["email"] as? String)


            // Throws when no exchange token exists for tokenScope. The catch logs and rethrows it,
            // leaving cookies and subject set but no preferences written.
            exchangeToken = JsonDecodeUtils.parseOrNull(response.artifacts, ExchangeTokenLookup(response, tokenScope))!!

            // The names below are null when a claim is missing or is not a String, and putString
            // with null removes that key.
            val settings = appContext.getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
            val editor = settings.edit()
            editor.putString("user_exchange_token", exchangeToken.value)
            editor.putString("family_name", idToken.claims()["family_name"] as? String)
            editor.putString("given_name", idToken.claims()["given_name"] as? String)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a failed write is not reported here.
            editor.apply()

        } catch (e: Exception) {
            // Logged as UnexpectedError and then rethrown, so the caller must handle the exception
            // itself.
            loggerHolder?.logService?.logException(e, LogErrorType.UnexpectedError)
            throw e
        }

    }

    /**
     * Authorization comes back to MainActivity through one PendingIntent with the action
     * OBLARIA_Service, which serves as both the complete and the failure target.
     */
    suspend fun launchLogin(activity: MainActivity): Constant.OBLARIAActionResult {
        return try {
            val options = MediationOptionsBuilder()
            val intent = Intent(activity, MainActivity::class.java)
            intent.action = "OBLARIA_Service"


            options.complete = PendingIntent.getActivity(activity,0, intent,
                PendingIntent.FLAG_MUTABLE)
            options.checkMutable(options.complete)
            client.authorize(
                sessionRequest,
                activity,
                MediationOptions(
                    requestedAuthenticationMethod = null,
                    requiredPrompts = options.requiredPrompts,
                    complete = options.complete,
                    failure = options.complete
                )
            )



            // Returned as soon as authorize returns without throwing.
            NO_ACTION

        } catch (e: Exception) {
            // Any exception, including a client or sessionRequest that was never set, is logged.
            // BrowserNotFoundError maps to the no-browser screen and every other exception to the
            // generic error screen.
            if (loggerHolder != null) {
                loggerHolder!!.logService.logRequestError(
                    e,
                    LogErrorType.OblaRiaErrorScreenShowError,
                    e.message,
                    null
                )
            }
            if (e is BrowserNotFoundError)
                SHOW_NO_BROWSER_ERROR_SCREEN
            else
                SHOW_ERROR_SCREEN
        }
    }

    /** Checks the stored login session; the answer tells the screen what to show next. */
    suspend fun refreshSession(): Constant.OBLARIAActionResult = refreshLock.withLock { SessionRefreshTask(this).refreshSession() }

    /** Suspends until a session refresh under way has ended (at once when none is). */
    suspend fun waitForSessionRefresh() = refreshLock.withLock { }

    /**
     * Shared by refreshSession and waitForSessionRefresh. Mutex is not reentrant, so calling
     * either of them from inside a refresh would suspend forever.
     */
    private val refreshLock = Mutex()

    // Runs on the dispatcher; a session that requires user presence shows the login screen.
    suspend fun loginRetry() : Constant.OBLARIAActionResult {
        return CoroutineHelper.withContext(dispatcher) {
            try {
                // Even when handleRequest and finish both succeed, the result is
                // SHOW_LOGIN_SCREEN. Only errors other than UserPresenceRequiredError are logged,
                // and they lead to the error screen.
                val authSessionHandler = client.handleRequest(sessionRequest)
                authSessionHandler.finish()
                SHOW_LOGIN_SCREEN
            } catch (e: Exception) {
                if (e is UserPresenceRequiredError) {
                    SHOW_LOGIN_SCREEN
                } else {
                    if (loggerHolder != null) {
                        loggerHolder!!.logService.logException(
                            e,
                            LogErrorType.OblaRiaErrorScreenShowError
                        )
                    }
                    SHOW_ERROR_SCREEN
                }
            }
        }
    }
}
