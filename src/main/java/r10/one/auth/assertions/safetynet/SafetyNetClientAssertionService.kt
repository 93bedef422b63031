package r10.one.auth.assertions.safetynet

import android.app.Service
import android.content.Context
import android.content.Intent
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi.AttestationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import r10.one.auth.AssertionMethod
import one.auth.ClientAssertion

/** The action of a request intent. */
private const val ACTION_REQUEST = "r10.one.auth.assertions.safetynet.action.request"

/** The action of the response broadcast. */
private const val ACTION_RESPONSE = "r10.one.auth.assertions.safetynet.action.response"

/** The extra holding the request's props. */
private const val EXTRA_CONFIGURATION = "r10.one.auth.assertions.safetynet.extra.config"

/** The extra holding the resulting [ClientAssertion]. */
private const val EXTRA_CLIENT_ASSERTION = "r10.one.auth.assertions.safetynet.extra.client_assertion"

/** A props key for the timeout. */
private const val PROPS_KEY_TIMEOUT = "timeout"

/** A props key for the key to attest with. */
private const val PROPS_KEY_KEY = "key"

/**
 * The [Service] for creating a [ClientAssertion] from a SafetyNet attestation.
 */
class SafetyNetClientAssertionService : Service(), CoroutineScope by CoroutineScope(Dispatchers.Default) {

    /** @suppress */
    override fun onBind(intent: Intent?) = null

    /** @suppress */
    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests launched from this scope, so their broadcasts are never sent.
        cancel()
    }

    /**
     * Start this [Service] instance, returning [START_NOT_STICKY].
     *
     * Requests are processed asynchronously.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_REQUEST) {
            val props = intent.getSerializableExtra(EXTRA_CONFIGURATION) as Map<String, String>
            // A missing, negative or non-numeric timeout becomes 0.
            val timeout = props[PROPS_KEY_TIMEOUT]?.toUIntOrNull()?.toInt() ?: 0
            launch {
                // Without a key no attestation is requested and the broadcast carries a null
                // assertion.
                val key = props[PROPS_KEY_KEY]?.let { SafetyNetClientAssertionRequest(this@SafetyNetClientAssertionService, it, timeout).getAssertion() }
                val broadcast = Intent(ACTION_RESPONSE)
                // Limits delivery of the assertion to receivers in this app's own package.
                broadcast.setPackage(this@SafetyNetClientAssertionService.packageName)
                broadcast.putExtra(EXTRA_CLIENT_ASSERTION, key)
                this@SafetyNetClientAssertionService.sendBroadcast(broadcast)
            }
        }
        // The service is not restarted with a null intent if its process is killed.
        return START_NOT_STICKY
    }

    /**
     * Contextual information for requesting a SafetyNet attestation [ClientAssertion].
     */
    private class SafetyNetClientAssertionRequest(private val context: Context, private val key: String, private val timeout: Int) {

        /**
         * Request an attestation from the Play Store SafetyNet api.
         */
        suspend fun getAssertion() = suspendCoroutine<ClientAssertion?> { continuation ->
            val callback: (Any?, Throwable?) -> Unit = { attestation, e ->
                if (e != null) {
                    // The error is dropped; callers only see a null assertion.
                    continuation.resume(null)
                } else {
                    continuation.resume(
                        (attestation as? AttestationResponse)?.let {
                            ClientAssertion(
                                AssertionMethod.AndroidKeyAttestation, it.jwsResult
                            )
                        }
                    )
                }
            }
            getAttestation(callback)
        }

        /**
         * Request an attestation from the SafetyNet API, notifying [callback] once with the
         * [AttestationResponse], with the error, or with neither when the timeout has passed.
         */
        private fun getAttestation(callback: (Any?, Throwable?) -> Unit) {
            val randomBytes = ByteArray(NONCE_SIZE_BYTES)
            // A fresh random nonce for every attestation request.
            SecureRandom().nextBytes(randomBytes)
            val safetyNetClient = SafetyNet.getClient(context)
            val task = safetyNetClient.attest(randomBytes, key)
            // Only the first of success, failure or timeout reaches the callback, so the
            // continuation is resumed once; resuming it twice would throw.
            val answered = AtomicBoolean(false)
            // Emits once per second until the timeout has passed
            val countdown = ((if (timeout == 0) 0 else 1)..timeout).asSequence().asFlow()
                .onEach { delay(1_000) }
                .cancellable()
            // Counts down on its own scope, so cancelling the service does not stop it. A timeout
            // of 3 runs 1..3, three one-second delays; 0 runs 0..0, a single delay.
            val job = CoroutineScope(Dispatchers.Default).launch {
                countdown.collect()
                // Reporting neither a response nor an error makes the request resolve to a null
                // assertion.
                if (answered.compareAndSet(false, true)) callback(null, null)
            }
            task.addOnSuccessListener { response ->
                job.cancel()
                if (answered.compareAndSet(false, true)) callback(response, null)
            }
            task.addOnFailureListener { e ->
                job.cancel()
                if (answered.compareAndSet(false, true)) callback(null, e)
            }
        }

        companion object {

            /** The size of the attestation nonce. */
            private const val NONCE_SIZE_BYTES = 24
        }
    }
}
