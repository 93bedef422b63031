/*
 * Starts the login's token service directly with crafted intents and reads what it answers.
 * errorFor() sends an authorization that failed with a given OAuth error code, or with no
 * exception at all. It waits for the broadcast from the completion PendingIntent and returns its
 * "r10.error" extra, which the first two tests match against error classes. The third test sends a
 * successful authorization response with a Play Integrity client assertion provider. It polls
 * until the service registers a receiver for the provider's response action, checks that the
 * receiver is not exported, then answers it once and expects the receiver to be gone.
 */
package one.auth

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.assertion.usePlayIntegrity
import crypto.MasterKeyStore
import jp.co.valvilio.cytevan.android.MemoryKeyStore
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** The login's token service turns an authorization answered with an error into the typed error the app reads. */
@RunWith(RobolectricTestRunner::class)
class TokenRequestServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each call registers its own receiver that writes only its own local result, so the four
     * calls in one test never read each other's answers, even though earlier receivers still get
     * the later broadcasts.
     */
    private fun errorFor(error: String?): java.io.Serializable? {
        var result: Intent? = null
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { result = intent }
        }, IntentFilter("test.login.result"), Context.RECEIVER_NOT_EXPORTED)
        // The PendingIntent is mutable because an immutable one would drop the extras the service
        // fills in when it sends it, and this test reads the error from those extras.
        val complete = PendingIntent.getBroadcast(context, 0, Intent("test.login.result").setPackage(context.packageName), PendingIntent.FLAG_MUTABLE)
        val start = Intent(context, TokenRequestService::class.java)
            .putExtra("json", Json.encodeToString(SessionRequest.serializer(), SessionRequest(scopes = setOf("openid"))))
            .putExtra("key_pending_intent", complete)
        // With a null code, the intent carries neither an exception nor an authorization response;
        // the last test relies on that.
        if (error != null) start.putExtra(AuthorizationException.EXTRA_EXCEPTION, """{"error":"$error","errorDescription":"denied by user","code":1000}""")
        Robolectric.buildService(TokenRequestService::class.java, start).create().startCommand(0, 1)
        // Idling the main looper delivers the pending broadcast. After 5 s the loop gives up, and
        // result!! fails with a NullPointerException.
        val until = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // getSerializableExtra(String) is deprecated since API 33, in favour of the overload that
        // takes a class.
        @Suppress("DEPRECATION")
        return result!!.getSerializableExtra("r10.error")
    }

    @Test
    fun authorizationErrorsReachTheAppAsTypedErrors() {
        val denied = errorFor("access_denied")
        assertTrue(denied is RequestDeniedError)
        // The message joins the error code and its description with ": ", for example
        // "access_denied: denied by user".
        assertEquals("access_denied: denied by user", (denied as RequestDeniedError).message)
        assertTrue(errorFor("login_required") is MediationRequiredError)
        assertTrue(errorFor("invalid_scope") is InvalidParameterError)
        assertTrue(errorFor("temporarily_unavailable") is ServerError)
    }

    @Test
    fun anIncompleteAuthorizationWithoutErrorStillGetsAnAnswer() {
        // An intent with neither an error nor a response still gets an answer, as
        // InvalidServerResponseError.
        assertTrue(errorFor(null) is InvalidServerResponseError)
    }

    @Test
    fun theClientAssertionAnswerIsTakenOnlyFromThisApp() {
        // MemoryKeyStore is installed first so that MasterKeyStore can generate the key pair whose
        // kid the service receives as the ephemeral key id.
        MemoryKeyStore.install()
        val kid = MasterKeyStore.generateKeyPair(context).kid
        val provider = ClientAuthSettings().apply { usePlayIntegrity(context.packageName, null) }.clientAssertionProvider!!
        val authorization = AuthorizationRequest.Builder(
            AuthorizationServiceConfiguration(Uri.parse("https://login.test/auth"), Uri.parse("https://login.test/token")),
            "client", "code", Uri.parse("app://callback")).build()
        val start = Intent(context, TokenRequestService::class.java)
            .putExtra("json", Json.encodeToString(SessionRequest.serializer(), SessionRequest(clientAssertionProvider = provider)))
            .putExtra(AuthorizationResponse.EXTRA_RESPONSE, AuthorizationResponse.Builder(authorization).setAuthorizationCode("code").build().jsonSerializeString())
            .putExtra("key_client_id", "client")
            .putExtra("key_ephemeral_kid", kid)
        Robolectric.buildService(TokenRequestService::class.java, start).create().startCommand(0, 1)
        val app = shadowOf(context as android.app.Application)
        val until = System.currentTimeMillis() + 5000
        var registered: ShadowApplication.Wrapper? = null
        // The loop only sleeps, without idling the main looper, and looks for the registration for
        // up to 5 s. If none appears, registered!! throws.
        while (registered == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            registered = app.registeredReceivers.firstOrNull { it.intentFilter.hasAction(provider.responseAction) }
        }
        // Masking with the flag gives the flag back only if the receiver was registered with
        // RECEIVER_NOT_EXPORTED.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, registered!!.flags and Context.RECEIVER_NOT_EXPORTED)
        // the app's own provider service still answers it
        context.sendBroadcast(Intent(provider.responseAction).setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // After the single answer is handled on the main looper, no receiver for the action is
        // left, so a second answer would find no listener.
        assertTrue(app.registeredReceivers.none { it.intentFilter.hasAction(provider.responseAction) })
    }
}
