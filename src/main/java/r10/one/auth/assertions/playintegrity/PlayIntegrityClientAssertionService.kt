/*
 * Runs as a started service that asks Play Integrity for a token for a nonce and broadcasts the
 * resulting client assertion back to its own package. Each request starts a coroutine on the
 * service's Default scope, which onDestroy cancels. That coroutine suspends while several parts
 * share one AtomicBoolean and one continuation callback: the token task, a timeout flow collected
 * by a separate observer job, and the success and failure listeners.
 */
package r10.one.auth.assertions.playintegrity

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.assertion.AssertionListener
import app.assertion.ContinuationCallback
import app.assertion.DelayCoroutine
import app.assertion.IntegrityTokenCollector
import app.assertion.PlayIntegrityConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import one.auth.ClientAssertion

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

internal class PlayIntegrityClientAssertionService : Service(), CoroutineScope {

    private val scope = CoroutineScope(Dispatchers.Default)

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "r10.one.auth.assertions.playintegrity.action.request") {
            val config = @Suppress("UNCHECKED_CAST")
            intent.getSerializableExtra("r10.one.auth.assertions.playintegrity.extra.config") as Map<String, String>
            // A missing, negative or non-numeric timeout falls back to 0, because toUIntOrNull
            // returns null for these.
            val timeout = config["timeout"]?.toUIntOrNull()?.toInt() ?: 0
            val service = this
            launch {
                // Without a nonce extra, no token is requested and the broadcast below carries a
                // null assertion.
                val clientAssertion = intent?.getStringExtra("nonce")?.let { base64 ->
                    val cloudProjectNumber = config["cloud_project_number"]?.toLongOrNull()
                    val tokenConfig = PlayIntegrityConfig(service, base64, cloudProjectNumber, timeout)
                    suspendCoroutine<ClientAssertion?> { c ->
                        val continuation = ContinuationCallback(c)
                        val integrityManager = IntegrityManagerFactory.create(service.applicationContext ?: service)
                        val request = IntegrityTokenRequest.builder().setNonce(base64)
                            .apply { cloudProjectNumber?.let { setCloudProjectNumber(it) } }.build()
                        val task = integrityManager.requestIntegrityToken(request)
                        val timedOut = AtomicBoolean(false)
                        // With timeout 3, the flow emits 1, 2 and 3, and each value is passed to
                        // DelayCoroutine. With timeout 0, the range is 0..0, so exactly one value,
                        // 0, is emitted.
                        val flow = ((if (timeout != 0) 1 else 0)..timeout).asSequence().asFlow()
                            .onEach { DelayCoroutine()(it) }
                            .cancellable()
                        val observer = CoroutineScope(Dispatchers.Default).launch {
                            IntegrityTokenCollector(this, flow, tokenConfig, task, timedOut, continuation).collect()
                        }
                        // Both listeners get the same observer, flag and continuation as the
                        // collector. They differ only in their last argument.
                        task.addOnSuccessListener(AssertionListener(observer, timedOut, continuation, 0))
                        task.addOnFailureListener(AssertionListener(observer, timedOut, continuation, 1))
                    }
                }
                // setPackage limits delivery to receivers in this app. The broadcast is sent even
                // when the assertion is null.
                sendBroadcast(
                    Intent("r10.one.auth.assertions.playintegrity.action.response")
                        .setPackage(packageName)
                        .putExtra("r10.one.auth.assertions.playintegrity.extra.client_assertion", clientAssertion)
                )
            }
        }
        // If the process is killed, the system does not restart the service to redeliver this
        // request.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
}
