/*
 * Builds a session whose artifact endpoint is a MockWebServer and checks both outcomes of
 * exchanging the refresh token for an exchange token. session() wires a fixed key provider, a
 * token store seeded with one entry and a configuration whose artifact URL is the server's /multi
 * path. requestArtifact then posts the signed refresh grant there. A good reply yields token ex-1,
 * while a 401 throws InvalidSessionError, deletes the session key through the provider and empties
 * the store. Each test gets a new instance, so it gets its own server and lists, and @After shuts
 * that server down.
 */
package one.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import crypto.KeyProvider
import crypto.PrivateKey
import crypto.PublicKey
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.CatConfiguration
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.ServiceConfigurationDocumentModel

/** The login session exchanges its refresh token for artifacts at the sign-in server (a local stand-in). */
@RunWith(RobolectricTestRunner::class)
class SessionArtifactTest {
    /**
     * The server starts when the instance is built, before session() reads its URLs, because url()
     * needs a started server.
     */
    private val server = MockWebServer().apply { start() }
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val deleted = mutableListOf<String>()
    /**
     * Loading and generating both give the same pair from a fixed 32-byte secret, so every
     * signature comes from one known key. deleteKey only records the alias, which the rejection
     * test then compares.
     */
    private val keys = object : KeyProvider {
        override fun loadKeyPair(sdkAlias: String, context: Context) = Ed25519KeyPair.fromSecret(ByteArray(32) { 7 })
        override fun generateKeyPair(context: Context) = Ed25519KeyPair.fromSecret(ByteArray(32) { 7 })
        override fun deleteKey(context: Context, sdkAlias: String) { deleted += sdkAlias }
        override fun createKeyPairFactory(): (Context, Int, Boolean) -> PrivateKey = { _, _, _ -> PrivateKey(ByteArray(32)) }
        override fun createKeyFactory(): (Context) -> PublicKey? = { null }
    }
    /**
     * session() puts one entry here, so the rejection test can see that ending the session removes
     * it.
     */
    private val store = AgentFormatter()
    private val metadata = SessionMetadata("client", setOf("openid"), "id", null, 0L)

    private fun session(): Session {
        // The artifact request goes to the CatConfiguration URL, not the token endpoint, as the
        // first test's path check shows.
        val config = ServiceConfigurationDocumentModel("https://issuer", server.url("/auth").toString(), server.url("/token").toString())
            .apply { catConfiguration = CatConfiguration(server.url("/multi").toString()) }
        store.put(metadata.toRefreshTokenKey(), "stored")
        // The refresh token stays valid for another 60 s, and "kid-1" is the key id that the
        // rejection test expects to be deleted.
        return Session(context, config, SessionRequest(), Token("refresh-1", System.currentTimeMillis() + 60_000),
            IDToken("x.eyJzdWIiOiJ1MSJ9.y"), keys, store, "client", false, "kid-1", metadata)
    }

    /**
     * The artifact is asked for under the name "tokens::exchange" with audience "aud-1". The
     * server reply files its token list under that same name.
     */
    private fun exchangeRequest() = JsonBodyBuilder().apply {
        put(ExchangeTokenConfiguration.serializer(), ArtifactSpecification("tokens::exchange", ExchangeTokenConfiguration("aud-1"), ExchangeTokenConfiguration.serializer(), true))
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun signedRefreshGrantBringsTheExchangeToken() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"artifacts":{"tokens::exchange":[{"token":"ex-1","expiration":"2030-01-01T00:00:00Z"}]}}"""))

        val response = session().requestArtifact(exchangeRequest())

        // The lookup is built with audience "aud-1" and reads the token list from the reply's
        // artifacts, giving "ex-1".
        val token = ExchangeTokenLookup(response, "aud-1").invoke(response.artifacts)
        assertEquals("ex-1", token.value)
        val sent = server.takeRequest()
        assertEquals("/multi", sent.path)
        // takeRequest gives the first request the server recorded, which is the one
        // requestArtifact sent.
        assertTrue(sent.getHeader("Authorization")!!.contains("signature="))
        assertTrue(sent.body.readUtf8().contains("\"value\":\"refresh-1\""))
    }

    @Test
    fun rejectedGrantEndsTheSession() = runBlocking {
        // Only one reply is queued, so the 401 answers the single artifact request.
        server.enqueue(MockResponse().setResponseCode(401))
        val session = session()

        try {
            session.requestArtifact(exchangeRequest()); fail()
        } catch (e: InvalidSessionError) {
        }

        // Exactly one deletion, of the session's own key id, and no store keys left, including the
        // one session() stored.
        assertEquals(listOf("kid-1"), deleted)
        assertTrue(store.keys().isEmpty())
    }
}
