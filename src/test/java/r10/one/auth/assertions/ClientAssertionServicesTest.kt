/*
 * Starts client assertion services by hand and checks what they broadcast when no assertion can be
 * made. requestAssertion() registers a non-exported receiver for the response action, starts the
 * service with the request and idles the main looper until the answer comes or 10 s pass. The Play
 * Integrity test builds its request from the provider that ClientAuthSettings creates. The
 * SafetyNet test uses fixed action and extra names. Both expect the answer to be addressed to this
 * package and to carry the assertion extra with a null value.
 */
package r10.one.auth.assertions

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.assertion.usePlayIntegrity
import one.auth.ClientAuthSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r10.one.auth.assertions.safetynet.SafetyNetClientAssertionService
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class ClientAssertionServicesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Starts [service] with [request] and waits for the broadcast on [responseAction]. */
    private fun requestAssertion(service: Class<out Service>, request: Intent, responseAction: String): Intent {
        var answer: Intent? = null
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { answer = intent }
        }, IntentFilter(responseAction), Context.RECEIVER_NOT_EXPORTED)
        Robolectric.buildService(service, request).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If nothing arrived within 10 s, answer!! throws a NullPointerException instead of
        // returning.
        return answer!!
    }

    @Test
    fun playIntegrityProviderIsAnsweredWithoutAnAssertionWhenNoTokenComes() {
        // as the ID login configures it and TokenRequestService starts it
        val provider = ClientAuthSettings().apply { usePlayIntegrity(context.packageName, null, 1) }.clientAssertionProvider!!
        // The third argument to usePlayIntegrity, 1, comes back as the string "timeout" parameter
        // and is the only entry in the map.
        assertEquals(mapOf("timeout" to "1"), provider.requestParams)
        // The parameter map is passed as a Serializable extra under the provider's own key, with
        // an explicit component taken from the provider.
        val request = Intent(provider.requestAction)
            .setClassName(provider.packageName, provider.className)
            .putExtra(provider.requestParamsKey, provider.requestParams as Serializable)
            .putExtra("nonce", "bm9uY2Utbm9uY2Utbm9uY2U")
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(provider.className) as Class<out Service>
        val answer = requestAssertion(service, request, provider.responseAction)
        assertEquals(context.packageName, answer.`package`)
        assertTrue(answer.hasExtra(provider.clientAssertionKey))
        // hasExtra is true while the value is null, so the service puts the key with an explicit
        // null rather than leaving it out.
        assertNull(answer.getSerializableExtra(provider.clientAssertionKey))
    }

    @Test
    fun safetyNetAttestationFailureGivesNoAssertion() {
        val request = Intent("r10.one.auth.assertions.safetynet.action.request")
            .putExtra("r10.one.auth.assertions.safetynet.extra.config", hashMapOf("key" to "api-key", "timeout" to "5"))
        val answer = requestAssertion(SafetyNetClientAssertionService::class.java, request,
            "r10.one.auth.assertions.safetynet.action.response")
        assertEquals(context.packageName, answer.`package`)
        assertTrue(answer.hasExtra("r10.one.auth.assertions.safetynet.extra.client_assertion"))
        assertNull(answer.getSerializableExtra("r10.one.auth.assertions.safetynet.extra.client_assertion"))
    }
}
