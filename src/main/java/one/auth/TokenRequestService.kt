/*
 * Android service that completes an authorization-code flow. onStartCommand reads the auth
 * response, client id, ephemeral key id, session request and optional error JSON from the intent,
 * then launches a coroutine on the IO dispatcher. If any required part is missing, it maps the
 * error JSON to a typed error. Otherwise it may first fetch a client assertion through a broadcast
 * round trip with a provider service, then runs the token exchange. Results go back through the
 * caller's PendingIntent under "r10.error" or "r10.pendingSession", and a shared counter decides
 * when the service stops itself.
 */
package one.auth

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.content.ContextCompat
import crypto.MasterKeyStore
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import net.openid.appauth.AuthorizationResponse
import r10.one.auth.idtoken.IDToken
import net.openid.appauth.AuthorizationException
import org.json.JSONException
import tokenexchange.AuthorizationCallback
import tokenexchange.TokenExchangeRequest
import net.openid.appauth.TokenResponse
import java.io.Serializable
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_UNAVAILABLE
import java.util.concurrent.atomic.AtomicInteger

class TokenRequestService : Service(), CoroutineScope
{
	// launch uses this scope's context through the coroutineContext override, so work runs on IO
	// threads and is cancelled by onDestroy.
	private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

	// Requests not yet answered; the service stops once the last one has replied.
	private val running = AtomicInteger()
	// Written on the main thread in onStartCommand and read from IO coroutines in stopWhenIdle,
	// hence volatile.
	@Volatile private var lastStartId = 0

	override fun onDestroy()
	{
		super.onDestroy()

		// Cancels the shared scope, so any exchange or assertion wait still in flight is
		// abandoned.
		cancel()
	}

	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int
	{
		// A missing extra gives a null response, which later takes the incomplete-response path.
		// Malformed JSON fails the start command itself.
		val response = try { intent.getStringExtra(AuthorizationResponse.EXTRA_RESPONSE)?.let { AuthorizationResponse.jsonDeserialize(it) } }
		catch (e: JSONException) { throw IllegalArgumentException("Intent contains malformed auth response", e) }
		val clientId = intent.getStringExtra("key_client_id")
		val ephermalKeyId = intent.getStringExtra("key_ephemeral_kid")
		// The cast requires the "json" extra, so a start intent without it throws here before any
		// coroutine is launched.
		val request = Json.decodeFromString(SessionRequest.serializer(), intent.getStringExtra("json") as String)
		val errorJson = intent.extras?.getString(AuthorizationException.EXTRA_EXCEPTION)
		// The key pair is loaded only when an id was supplied; a null id leads to the error branch
		// below.
		val ephermalKey = ephermalKeyId?.let { MasterKeyStore.loadKeyPair(it, applicationContext) }

		// Counted before launch so a fast-finishing coroutine cannot decrement the counter below
		// this request's share.
		running.incrementAndGet()
		lastStartId = startId
		launch {
			// A missing code, client id or key means the exchange cannot run, so only the error
			// JSON, if any, is reported.
			if (response?.authorizationCode == null || clientId == null || ephermalKey == null)
			{
				if (errorJson != null)
				{
					val errorObj = Json.parseToJsonElement(errorJson)
					val errorDescription: String =
						(errorObj.jsonObject["errorDescription"])?.jsonPrimitive?.content ?: "Unknown Description"
					val errorType: String =
						(errorObj.jsonObject["error"])?.jsonPrimitive?.content ?: "Unknown Error"
					val errorCode: Int =
						(errorObj.jsonObject["code"])?.jsonPrimitive?.int ?: -1

					val resultIntent = Intent()

					// Cancellation is checked by code before the error string, so a cancelled flow
					// is reported as UserCancelledError whatever its error type.
					if (errorCode == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code)
						resultIntent.putErrorExtra(UserCancelledError(errorDescription))
					else when
					{
						errorType == "server_error" ->
							resultIntent.putErrorExtra(ServerError(HTTP_INTERNAL_ERROR, errorDescription = "$errorType: $errorDescription"))
						errorType == "temporarily_unavailable" ->
							resultIntent.putErrorExtra(ServerError(HTTP_UNAVAILABLE, errorDescription = "$errorType: $errorDescription"))
						errorType == "access_denied" ->
							resultIntent.putErrorExtra(RequestDeniedError("$errorType: $errorDescription"))
						errorType == "login_required" || errorType == "interaction_required" || errorType == "consent_required" || errorType == "account_selection_required" ->
							resultIntent.putErrorExtra(MediationRequiredError("$errorType: $errorDescription"))
						// This catches, for example, "invalid_grant", "unsupported_response_type"
						// and "registration_not_supported" as InvalidParameterError.
						errorType.startsWith("invalid_") || errorType.endsWith("_not_supported") || errorType.startsWith("unsupported_") ->
							resultIntent.putErrorExtra(InvalidParameterError("$errorType: $errorDescription"))
						else ->
							resultIntent.putErrorExtra(InvalidServerResponseError("$errorType: $errorDescription"))
					}

					// If the intent has no pending intent, nothing is delivered, but the request
					// still counts as finished below.
					intent.extras?.getParcelable<PendingIntent>("key_pending_intent")?.send(this@TokenRequestService, 0, resultIntent)

					stopWhenIdle()
				}
				else
				{
					// Reached when a required part is missing and there is no error JSON to
					// explain it.
					intent.extras?.getParcelable<PendingIntent>("key_pending_intent")?.send(this@TokenRequestService, 0, Intent().putErrorExtra(InvalidServerResponseError("Authorization response is incomplete")))

					stopWhenIdle()
				}
			}
			else
			{
				// The encoded ephemeral public key is sent as "r10_cepk" in every token request
				// below.
				val keyThumb = ephermalKey.encodedPublicKey()
				// Suspends until the provider's broadcast arrives. It resumes immediately with
				// null when there is no provider or the provider service cannot be started.
				val clientAssertion =
					suspendCoroutine<ClientAssertion?> { continuation ->
						val providerResolver = request.clientAssertionProvider

						if (providerResolver != null)
						{
							val clientAssertionRequestIntent =
								Intent(providerResolver.requestAction).apply {
									component       = ComponentName(providerResolver.packageName, providerResolver.className)
									putExtra(providerResolver.requestParamsKey, providerResolver.requestParams as Serializable)
									// The nonce is forwarded only when the original authorization
									// request carried one.
									if (response.request.nonce != null)
										putExtra("nonce", response.request.nonce)
								}
							// The receiver unregisters itself through this reference once the provider answers
							lateinit var clientAssertionResponseHandler: BroadcastReceiver
							clientAssertionResponseHandler =
								object : BroadcastReceiver()
								{
									override fun onReceive(context: Context, intent: Intent)
									{
										// Unregistering first makes the receiver one-shot, so the
										// continuation is resumed only once.
										unregisterReceiver(clientAssertionResponseHandler)

										// The provider services broadcast the assertion itself under the provider's key.
										val assertion = intent.getSerializableExtra(providerResolver.clientAssertionKey) as? ClientAssertion
										// The checks run in a fixed order: a serialized assertion,
										// then failure, then an access token, then a raw
										// assertion.
										if (assertion != null)
											continuation.resume(assertion)
										else if (!intent.getBooleanExtra("success", false))
										{
											// An explicit failure proposes a typed client error on
											// the request. Either way the continuation resumes
											// with null and the exchange goes on without an
											// assertion.
											if (intent.getBooleanExtra("failed", false))
											{
												val error =
													intent.getStringExtra("error") ?: "Client provider hasn't responded with an error"
												val errorDesc =
													intent.getStringExtra("error_description")

												// For example, error "unavailable" with no
												// description becomes ServerError(HTTP_UNAVAILABLE)
												// described as "unavailable: Server unavailable".
												request.proposeClientError(
													when (error)
													{
														"invalid_client"      -> InvalidClientError(describeError(error, errorDesc, "Provider rejected our client"))
														"invalid_session"     -> InvalidSessionError(describeError(error, errorDesc, "Provider couldn't start session for unknown reason"))
														"request_denied"      -> RequestDeniedError(describeError(error, errorDesc, "Provider couldn't resume session for unknown reason"))
														"server_error"        -> ServerError(HTTP_INTERNAL_ERROR, errorDescription = describeError(error, errorDesc, "Server error"))
														"unavailable"         -> ServerError(HTTP_UNAVAILABLE, errorDescription = describeError(error, errorDesc, "Server unavailable"))
														"mediation_required"  -> MediationRequiredError(describeError(error, errorDesc, "Failed to complete user mediation"))
														"invalid_parameter"   -> InvalidParameterError(describeError(error, errorDesc, "Invalid parameter"))
														"user_cancelled"      -> UserCancelledError(describeError(error, errorDesc, "The user has aborted the session"))
														else                  -> RequestDeniedError(describeError(error, errorDesc, "Provider couldn't resume session for unknown reason"))
													}
												)
											}

											continuation.resume(null)
										}
										else if (intent.hasExtra("access_token"))
										{
											// An access token is used as the assertion, with the
											// token type, defaulting to "Authorization", as its
											// type.
											continuation.resume(ClientAssertion(
												intent.getStringExtra("token_type") ?: "Authorization",
												assertion = intent.getStringExtra("access_token")!!
											))
										}
										else if (intent.hasExtra("assertion_type"))
										{
											continuation.resume(ClientAssertion(
												assertionType = intent.getStringExtra("assertion_type") ?: "urn:ietf:params:oauth:client-assertion-type:jwt-bearer",
												assertion = intent.getStringExtra("assertion")!!
											))
										}
										else
											continuation.resume(null)
									}
								}

							// Registered as not exported, so other apps cannot deliver broadcasts
							// to this receiver.
							ContextCompat.registerReceiver(this@TokenRequestService, clientAssertionResponseHandler, IntentFilter(providerResolver.responseAction), ContextCompat.RECEIVER_NOT_EXPORTED)

							try
							{
								// If starting the provider service throws IllegalStateException,
								// the receiver is removed and the flow continues without an
								// assertion.
								startService(clientAssertionRequestIntent)
							}
							catch (ex: IllegalStateException)
							{
								// Continue without a client assertion
								unregisterReceiver(clientAssertionResponseHandler)
								continuation.resume(null)
							}
						}
						else
							continuation.resume(null)
					}

				// With an assertion the request carries three extra parameters; without one, only
				// "r10_cepk".
				val tokenRequest =
					clientAssertion?.let {
						response.createTokenExchangeRequest(mapOf(
							"client_assertion_type" to clientAssertion.assertionType,
							"client_assertion" to clientAssertion.assertion,
							"r10_cepk" to keyThumb
						))
					} ?: response.createTokenExchangeRequest(mapOf("r10_cepk" to keyThumb))

				val tokenExchangeRequest = TokenExchangeRequest(
					tokenRequest,
					object : AuthorizationCallback
					{
						override fun onAuthorizationResult(tokens: TokenResponse?, error: AuthorizationException?)
						{
							val resultIntent = Intent()
							// "invalid_grant" maps to InvalidSessionError, "invalid_client" and
							// "unauthorized_client" map to InvalidClientError, and any other code
							// maps to InvalidServerResponseError.
							val errorIntent  =
								when (val errorCode = error?.error)
								{
									null -> null
									"invalid_grant" ->
										resultIntent.putErrorExtra(InvalidSessionError(describeError(errorCode, error?.errorDescription, "Invalid session")))
									"invalid_client",
									"unauthorized_client"
									->
										resultIntent.putErrorExtra(InvalidClientError(describeError(errorCode, error?.errorDescription, "Invalid client")))
									else ->
										resultIntent.putErrorExtra(InvalidServerResponseError(describeError(errorCode, error?.errorDescription, "Invalid server response")))
								}

							if (errorIntent == null)
							{
								// A session is built only when the token response has an ID token;
								// the request, access token, raw ID token and ephemeral key id
								// travel together.
								val sessionIntent = tokens?.idToken?.let { idTokenString ->
									val idToken = IDToken(idTokenString)
									resultIntent.putExtra(
										"r10.pendingSession",
										PendingSession(
											request,
											Token(tokens.accessToken!!, tokens.accessTokenExpirationTime!!),
											idToken.raw,
											ephermalKey.kid
										)
									)
									resultIntent
								}

								// Success without an ID token is still reported as an invalid
								// server response.
								if (sessionIntent == null)
								{
									resultIntent.putExtra(
										"r10.error",
										InvalidServerResponseError("Server couldn't respond with an access token")
									)
								}
							}

							// Sent on every exchange outcome when the pending intent exists,
							// followed by the counter decrement.
							intent.extras?.getParcelable<PendingIntent>("key_pending_intent")?.send(this@TokenRequestService, 0, resultIntent)

							stopWhenIdle()
						}
					}
				)

				// The exchange runs within this coroutine's context, so cancelling the service
				// scope also affects it.
				tokenExchangeRequest.perform(coroutineContext)
			}
		}

		// If the process dies before the service stops, the system restarts it and delivers the
		// same intent again.
		return START_REDELIVER_INTENT
	}

	// Start-only service; binding is not supported.
	override fun onBind(intent: Intent): IBinder? = null

	private fun stopWhenIdle()
	{
		// With two requests in flight the counter goes 2→1 on the first reply, so there is no
		// stop; it goes 1→0 on the second, which calls stopSelf with the latest start id.
		if (running.decrementAndGet() == 0) stopSelf(lastStartId)
	}

	// A null or empty description falls back to the default. For example, ("invalid_client", "",
	// "Invalid client") gives "invalid_client: Invalid client".
	private fun describeError(error: String, desc: String?, default: String) =
		"$error: ${desc?.ifEmpty { default } ?: default}"

	// Returns the same intent, so an error can be attached inside an expression such as the when
	// branches above.
	private fun <T: Serializable?> Intent.putErrorExtra(error: T): Intent =
		putExtra("r10.error", error)

	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext

	companion object
}
