/*
 * Keeps a signed-in session alive using a stored refresh token and an Ed25519 key pair loaded when
 * the object is built. requestArtifact puts the requested artifacts and a refresh-token grant into
 * one JSON body, signs it, posts it, and turns HTTP failures into session errors. validateResponse
 * then checks any exchange tokens in the reply. clearSession calls requestArtifact with
 * TokenArtifacts.artifacts to get a new refresh token and saves it. finish revokes the token, and
 * endSession deletes the stored entries and the key; after that, finish and requestArtifact throw
 * InvalidSessionError.
 */
package one.auth

import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.requests.suspendable
import com.github.kittinunf.fuel.coroutines.awaitStringResult
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.map
import crypto.JsonDecodeUtils
import crypto.KeyProvider
import crypto.RefreshTokenParser
import crypto.TokenArtifacts
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.ServiceConfigurationDocumentModel

/**
 *
 * Session backed by a persisted refresh token. It requests artifacts from the service,
 * refreshes and stores the refresh token, and ends the session.
 *
 */
internal class Session(
    private val context: Context,
    private val serviceConfiguration: ServiceConfiguration,
    request: SessionRequest,
    refreshToken: Token,
    private val idToken: IDToken,
    private val keyStore: KeyProvider,
    private val sessionStore: SecureStore,
    private val clientId: String,
    private var sessionEnded: Boolean = false,
    private var kid: String,
    private val sessionMetadata: SessionMetadata
) : AuthSessionHandler {
    /**
     * clearSession replaces this token; finish and requestArtifact always send whichever token is
     * current.
     */
    private var refreshToken: Token = refreshToken
    /**
     * Loaded only once. If it is null, every requestArtifact call throws InvalidSessionError, but
     * finish still works because revocation is not signed.
     */
    private val keyPair: Ed25519KeyPair? = keyStore.loadKeyPair(kid, context)

    override fun getIdToken(): IDToken {
        return idToken
    }

    /**
     * A 401 or 403 from the token endpoint still ends the session. Any other failure is rethrown
     * before endSession runs, so the stored entries stay in place.
     */
    override suspend fun finish() {
        return withContext(Dispatchers.IO) {
            if (sessionEnded) {
                throw InvalidSessionError()
            }
            try {
                serviceConfiguration.tokenEndpoint.httpPost(
                    listOf(
                        "token" to refreshToken.value,
                        "token_type_hint" to "central_refresh_token",
                        "client_id" to clientId,
                    )
                )
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .suspendable()
                    .await()

            } catch (e: FuelError) {
                // 401 and 403 mean the token is already unusable; the session is ended anyway
                if (!listOf(401, 403).contains(e.response.statusCode)) {
                    throw Error.fromFuelError(e)
                }
            }
            endSession()
        }
    }

    override suspend fun requestArtifact(
        request: JsonBodyBuilder
    ): ArtifactResponse {
        return withContext(Dispatchers.IO) {
            if (sessionEnded) {
                throw InvalidSessionError()
            }
            val now = Date().time
            // Both values are epoch milliseconds, and the check is >=, so a token with expiresAt
            // 1000 is already refused at now = 1000.
            if (now >= refreshToken.expiresAt || keyPair == null) {
                throw InvalidSessionError()
            }
            try {
                val artifactsObject = request.build()
                if (artifactsObject.containsKey("token::master")) {
                    throw IllegalArgumentException("Apps are not allowed to request master tokens")
                }
                // Only the session's own refresh request may ask for a single refresh token
                if (artifactsObject.containsKey("tokens::refresh") ||
                    (request !== TokenArtifacts.artifacts && artifactsObject.containsKey("token::refresh"))
                ) {
                    // The check uses reference identity (!==), so a builder that only equals
                    // TokenArtifacts.artifacts is still refused. "tokens::refresh" is refused for
                    // every caller.
                    throw IllegalArgumentException("Apps are not allowed to request refresh tokens")
                }
                // The body has the shape {"artifacts": <request>, "grant": {"type":
                // "token::refresh", "value": <refresh token>}}.
                val body = buildJsonObject {
                    put("artifacts", artifactsObject)
                    putJsonObject("grant") {
                        put("type", "token::refresh")
                        put("value", refreshToken.value)
                    }
                }.toString()

                // The signature covers the client id, content type, body and endpoint. The exact
                // same body string is sent below, so changing it after signing would break the
                // signature.
                val authHeader = RequestSigner.sign(
                    clientId,
                    keyPair,
                    "application/json",
                    body,
                    resolveArtifactEndpoint(this@Session)
                )
                val result = resolveArtifactEndpoint(this@Session).httpPost()
                    .header(
                        "Authorization" to authHeader
                    )
                    .header("Content-Type", "application/json")
                    .body(body)
                    .awaitStringResult()
                // get() throws the FuelError on a failed request, which sends HTTP errors into the
                // status-code mapping in the catch below.
                val artifactsResponse = result.map { ArtifactResponse.parse(it, artifactsObject) }.get()
                // This is a key set difference. For example, requesting {a, b} and getting back
                // {a} leaves {b}, which is reported as unsupported.
                val missedArtifacts = artifactsObject.keys - artifactsResponse.artifacts.keys
                if (missedArtifacts.isNotEmpty())
                    throw UnsupportedArtifactTypeError(missedArtifacts)
                validateResponse(artifactsObject, artifactsResponse)
                artifactsResponse
            } catch (e: Exception) {
                // The IllegalArgumentExceptions thrown above land in the else branch and are
                // rethrown unchanged. A NotImplementedError from resolveArtifactEndpoint is an
                // Error, not an Exception, so it passes this catch untouched.
                when (e) {
                    is FuelError -> when (e.response.statusCode) {
                        401 -> {
                            // Only a 401 clears the stored session; the other status codes leave
                            // it usable.
                            endSession()

                            throw InvalidSessionError(cause = e)
                        }

                        403 -> throw InvalidParameterError(
                            e.message ?: "Invalid parameter, status code: ${e.response.statusCode}"
                        )

                        408 -> throw TimeoutError(cause = e)
                        429 -> throw TooManyAttemptsError(cause = e)

                        else -> throw ServerError(e.response.statusCode, e.errorData)
                    }

                    is SerializationException -> throw InvalidServerResponseError(e.toString())
                    else -> throw e
                }
            }
        }
    }

    /**
     * Checks the exchange tokens of a response; rejected tokens collect the claims the user
     * still has to register.
     */
    @Throws(
        InvalidServerResponseError::class,
        InvalidSessionError::class,
        UserInfoRegistrationRequiredError::class
    )
    /**
     * Each rejected exchange token adds its required claim groups to one set. Any rejection at all
     * ends in UserInfoRegistrationRequiredError, but only after the count check below has passed.
     */
    private fun validateResponse(request: JsonObject, response: ArtifactResponse) {
        val groups = mutableSetOf<String>()
        var isMissingClaims = false

        val exchangeTokensArray =
            response.artifacts["tokens::exchange"]?.jsonArray

        // With ignoreUnknownKeys false, an unexpected field in an exchange token causes a
        // SerializationException, which is reported as InvalidSessionError.
        val json = Json { ignoreUnknownKeys = false }

        try {
            exchangeTokensArray?.forEach { element ->
                val exchangeToken = json.decodeFromJsonElement(ExchangeToken.serializer(), element)

                val claims = exchangeToken.rejection
                if (claims != null) {
                    val values = claims.requires

                    if (!values.isNullOrEmpty()) {
                        for (value in values) {
                            // Requirements with no claims are skipped by continue, so they add
                            // nothing to groups.
                            requireNotNull(value.claims ?: continue).let {
                                groups.addAll(
                                    it
                                )
                            }
                        }
                    }

                    isMissingClaims = true
                }

                // An accepted token, meaning one without a rejection, must have both a token and
                // an expiration.
                if (claims == null && (exchangeToken.token == null || exchangeToken.expiration == null))
                    throw InvalidServerResponseError("Exchange token or expiration info is missing")
            }
        } catch (e: Exception) {
            when (e) {
                is SerializationException -> throw InvalidSessionError(e.message)
                else -> throw e
            }
        }
        val requestExchange = request["tokens::exchange"]
        val responseExchange = response.artifacts["tokens::exchange"]
        // Counts are compared only when both sides are arrays. If either is missing or not an
        // array, this check is skipped.
        if (requestExchange is JsonArray && responseExchange is JsonArray && requestExchange.size != responseExchange.size) {
            throw InvalidServerResponseError("Mismatch between the request and response artifact count")
        }
        // For example, a rejection whose requires list is empty or has no claims sets the flag but
        // leaves groups empty, so it ends here instead of in the registration error.
        if (isMissingClaims && groups.isEmpty()) {
            throw InvalidServerResponseError("Rejection with empty claims")
        }

        if (isMissingClaims) throw UserInfoRegistrationRequiredError(groups)
    }

    override suspend fun clearSession() {
        withContext(Dispatchers.IO) {
            // If requestArtifact throws, nothing below runs, so the stored token and metadata stay
            // as they were.
            val response = requestArtifact(TokenArtifacts.artifacts)
            // A reply that has no parseable refresh token counts as an invalid session, and the
            // old token is kept.
            refreshToken = JsonDecodeUtils.parseOrNull(
                response.artifacts,
                RefreshTokenParser(response)
            )
                ?: throw InvalidSessionError()
            // The metadata is written before the token. If the second put fails, the store holds
            // the new refresh time next to the old token.
            sessionMetadata.lastRefreshedTime = System.currentTimeMillis()
            sessionStore.put(
                sessionMetadata.toMetadataKey(),
                Json {
                    ignoreUnknownKeys = false
                    isLenient = true
                }.encodeToString(
                    SessionMetadata.serializer(), sessionMetadata
                )
            )
            sessionStore.put(
                sessionMetadata.toRefreshTokenKey(),
                Json { ignoreUnknownKeys = false }
                    .encodeToString(Token.serializer(), refreshToken)
            )
        }
    }

    suspend fun endSession() {
        withContext(Dispatchers.IO) {
            // The flag is set first, so later calls are refused even if a removal below throws.
            sessionEnded = true
            sessionStore.remove(sessionMetadata.toRefreshTokenKey())
            sessionStore.remove(sessionMetadata.toIdTokenKey())
            sessionStore.remove(sessionMetadata.toEphemeralKeyKey())
            sessionStore.remove(sessionMetadata.toMetadataKey())
            // This deletes the signing key; the in-memory keyPair field keeps its old value.
            keyStore.deleteKey(context, kid)
        }
    }

    /**
     * A service configuration document must declare an artifact endpoint or this throws. Any other
     * configuration gets the fixed /api/v1/multi path on its base URL.
     */
    private fun resolveArtifactEndpoint(session: Session): String {
        val serviceConfig = session.serviceConfiguration

        return if (serviceConfig is ServiceConfigurationDocumentModel) {
            serviceConfig.catConfiguration?.endpoint
                ?: throw NotImplementedError("The service doesn't implement an artifact endpoint")
        } else {
            "${serviceConfig.baseUrl}/api/v1/multi"
        }
    }
}
