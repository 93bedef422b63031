/*
 * Runs an authorization session flow. authorize starts a browser-based sign-in in a custom tab.
 * handleResponse saves the returned tokens and builds a Session. handleRequest finds the most
 * recently refreshed stored session that matches a request. All three run inside runWithConfig,
 * which loads the service configuration once and caches it in config. Sessions are kept in a
 * SecureStore chosen at construction, under keys derived from a SessionMetadata record:
 * storeSession writes the token entries and then the metadata entry, and findSession reaches the
 * token entries only through the metadata entries.
 */
package one.auth

import android.content.Context
import android.security.keystore.UserNotAuthenticatedException
import androidx.fragment.app.FragmentActivity
import launch.ConfigRepository
import crypto.KeyProvider
import crypto.MasterKeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import r10.one.auth.idtoken.IDToken
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserSelector
import net.openid.appauth.browser.CustomTabManager
import time.Clock
import time.SystemClock
import tokens.encrypt
import java.security.UnrecoverableKeyException

internal class SessionAuthorizer(
    internal val context: Context,
    internal val clientId: String,
    private val configProvider: ConfigSource,
    private val securityPolicy: PresenceConfig,
    keyStore: KeyProvider,
) : AuthSession {
    /**
     * Null until it is loaded, either by init for an EmptySource or by the first runWithConfig
     * call; every later call reuses it.
     */
    internal var config: ServiceConfiguration? = null
    /**
     * Chosen once per instance. With presence enabled it is an AgentFormatter; otherwise it is
     * SealedPreferences over a KeyStoreProvider built from the policy's grace period and sibling
     * flag.
     */
    private val sessionStore: SecureStore =
        if (securityPolicy.isPresenceEnabled()) {
            AgentFormatter()
        } else {
            SealedPreferences(
                context,
                KeyStoreProvider(context, keyStore, securityPolicy.getGracePeriod(), securityPolicy.isSiblingAllowed()),
            )
        }

    init {
        // This provider is resolved eagerly, blocking the constructing thread.
        if (configProvider is ConfigSource.EmptySource) {
            // An exception thrown by fetch propagates out of runBlocking, so construction fails.
            config = runBlocking { configProvider.fetch() }
        }
    }

    override suspend fun authorize(
        request: SessionRequest,
        activity: FragmentActivity,
        options: MediationOptions,
    ) {
        // The installed browsers are looked up and one is chosen. If there is none,
        // BrowserNotFoundError is thrown.
        val browser = BrowserSelector.select(context, AnyBrowserMatcher.INSTANCE) ?: throw BrowserNotFoundError()

        val browserConfig = ConfigRepository(browser)
        // The tab manager is bound to the same browser package that was selected above, before any
        // launch.
        val customTabManager = CustomTabManager(activity).apply { bind(browser.packageName) }
        val bindingInfo = AuthorizationRequestBuilder()
        // This check runs before runWithConfig, so authorize needs config to be set already, by
        // init or an earlier call; otherwise it throws instead of fetching.
        val serviceConfig = config ?: throw ServiceDiscoveryError("", null)
        val service = PnpService(serviceConfig, clientId)

        // runWithConfig passes the cached configuration as it, and this authorizer as the
        // receiver, into the lambda's invoke.
        return runWithConfig {
            StartAuthorizationLambda(
                activity = activity,
                keyPairFactory = MasterKeyStore,
                authorizationHandler = bindingInfo,
                sessionRequest = request,
                sessionOptions = options,
                launchOptions = service,
                customTabManager = customTabManager,
                activityLauncher = browserConfig,
            ).invoke(this, it)
        }
    }

    /**
     * findSession either returns a Session or throws, so the cast holds; clearSession runs on the
     * found session before it is returned.
     */
    override suspend fun handleRequest(request: SessionRequest): AuthSessionHandler =
        runWithConfig { serviceConfiguration ->
            try {
                findSession(
                    request,
                    serviceConfiguration,
                    sessionStore,
                    MasterKeyStore,
                ).apply {
                    (this as Session).clearSession()
                }
            } catch (e: UserNotAuthenticatedException) {
                // A keystore key that needs user authentication surfaces from findSession's store
                // or key reads and is rethrown, wrapped, as UserPresenceRequiredError.
                throw UserPresenceRequiredError(e)
            }
        }

    override suspend fun handleResponse(pendingSession: PendingSession): AuthSessionHandler =
        runWithConfig { serviceConfiguration ->
            val keyProvider = MasterKeyStore
            val sessionMetadata =
                try {
                    // The tokens are persisted before the Session object exists, so a failure here
                    // means no Session is returned.
                    storeSession(pendingSession, sessionStore, SystemClock.instance, keyProvider)
                } catch (e: UserNotAuthenticatedException) {
                    throw UserPresenceRequiredError(e)
                }
            // The Session is built from the pending session's own tokens plus the metadata just
            // stored, so no read back from the store is needed.
            Session(
                context,
                serviceConfiguration,
                pendingSession.request,
                pendingSession.refreshToken,
                IDToken(pendingSession.idToken),
                keyProvider,
                sessionStore,
                clientId,
                false,
                pendingSession.kid,
                sessionMetadata,
            )
        }

    /**
     * Switches to Dispatchers.IO, uses the cached configuration or fetches and caches it, then
     * runs function with this authorizer as receiver.
     */
    suspend fun <T> runWithConfig(function: suspend SessionAuthorizer.(ServiceConfiguration) -> T): T =
        withContext(Dispatchers.IO) {
            val authConfig = config ?: configProvider.fetch().also { config = it }
            function(authConfig)
        }

    /**
     * Returns a Session or throws MediationRequiredError; other exceptions, such as decoding
     * failures, propagate.
     */
    fun findSession(
        request: SessionRequest,
        config: ServiceConfiguration,
        sessionStore: SecureStore,
        keyStore: KeyProvider,
    ): AuthSessionHandler {
        try {
            val metadataJson = Json(builderAction = MetadataListJsonSettings)
            // Any key containing the substring metadata is treated as a metadata record, and
            // entries whose value is missing are skipped.
            sessionStore.keys()
                .filter { key -> key.contains("metadata") }
                .mapNotNull { key ->
                    sessionStore[key]?.let {
                        metadataJson.decodeFromString(SessionMetadata.serializer(), it)
                    }
                }
                .filter { it.matchesRequest(clientId, request, (keyStore as MasterKeyStore).getMetadataKey(context)) }
                .maxByOrNull { it.lastRefreshedTime }
                ?.let { metadata: SessionMetadata ->
                    val jwtSerialized = sessionStore[metadata.toRefreshTokenKey()]
                    val idTokenSerialized = sessionStore[metadata.toIdTokenKey()]
                    val ephemeralKeySerialized = sessionStore[metadata.toEphemeralKeyKey()]

                    // All three entries must be present. If one is missing, the code falls through
                    // to MediationRequiredError. Example: among matches refreshed at 1000 and
                    // 2000, the 2000 record is picked, and if its ID token entry is absent, no
                    // older match is tried.
                    if (jwtSerialized != null && idTokenSerialized != null && ephemeralKeySerialized != null) {
                        return Session(
                            context,
                            config,
                            request,
                            Json(builderAction = TokenJsonSettings)
                                .decodeFromString(Token.serializer(), jwtSerialized),
                            IDToken(idTokenSerialized),
                            keyStore,
                            sessionStore,
                            clientId,
                            false,
                            ephemeralKeySerialized,
                            metadata,
                        )
                    }
                }
        } catch (e: NullPointerException) {
            // Every entry in the store is removed, not only the one being read, and then
            // MediationRequiredError is thrown.
            sessionStore.keys().forEach { key -> sessionStore.remove(key) }
        } catch (e: UnrecoverableKeyException) {
            // The stored key can no longer be used: drop it together with every stored session.
            (keyStore as MasterKeyStore).clearKeys(context)
            sessionStore.keys().forEach { key -> sessionStore.remove(key) }
        }
        // Reached when nothing matches, when the newest match is incomplete, or after a wipe.
        throw MediationRequiredError()
    }

    fun storeSession(
        pendingSession: PendingSession,
        storage: SecureStore,
        clock: Clock,
        keyStore: KeyProvider,
    ): SessionMetadata {
        // findSession's matchesRequest uses the same metadata key, so records encrypted here can
        // be matched there.
        val metadataKey = (keyStore as MasterKeyStore).getMetadataKey(context)

        // Token entries are written before the metadata entry, and findSession finds tokens only
        // through metadata. If a failure happens between the writes, the tokens stay unreachable
        // rather than producing a half-found session.
        val serializedMetadata =
            SessionMetadata(
                clientId,
                pendingSession.request.scopes.orEmpty(),
                IDToken(pendingSession.idToken).encrypt(
                    SessionMetadata.baseClaims,
                    metadataKey,
                ),
                pendingSession.request.idTokenHint?.encrypt(
                    SessionMetadata.extendedClaims,
                    metadataKey,
                ),
                System.currentTimeMillis(),
            )
                .let { metadata ->
                    storage.put(
                        metadata.toRefreshTokenKey(),
                        Json(builderAction = StoredTokenJsonSettings)
                            .encodeToString(Token.serializer(), pendingSession.refreshToken),
                    )
                    // The ID token and kid are stored as the raw strings; only the refresh token
                    // is JSON-encoded.
                    storage.put(metadata.toIdTokenKey(), pendingSession.idToken)
                    storage.put(metadata.toEphemeralKeyKey(), pendingSession.kid)
                    metadata
                }
                .also { sessionMetadata ->
                    storage.put(
                        sessionMetadata.toMetadataKey(),
                        Json(builderAction = MetadataJsonSettings)
                            .encodeToString(SessionMetadata.serializer(), sessionMetadata),
                    )
                }
        // The returned metadata is the same instance that was just serialized into the store.
        return serializedMetadata
    }

    companion object {
        /**
         * All four settings are the same: strict parsing, with unknown keys ignored so that
         * records with extra fields still decode.
         */
        private val TokenJsonSettings: JsonBuilder.() -> Unit = {
            isLenient = false
            ignoreUnknownKeys = true
        }

        private val StoredTokenJsonSettings: JsonBuilder.() -> Unit = {
            isLenient = false
            ignoreUnknownKeys = true
        }
        private val MetadataJsonSettings: JsonBuilder.() -> Unit = {
            isLenient = false
            ignoreUnknownKeys = true
        }

        private val MetadataListJsonSettings: JsonBuilder.() -> Unit = {
            ignoreUnknownKeys = true
            isLenient = false
        }
    }
}
