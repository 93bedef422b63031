/*
 * Watches a flow of timer values and gives up on the token request when the timer reaches the
 * configured timeout before the task completes. It cancels the whole scope, then reports null. It
 * shares the AtomicBoolean with the listener, so only one of them calls back.
 */
package app.assertion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.cancel
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityTokenResponse
import java.util.concurrent.atomic.AtomicBoolean

public class IntegrityTokenCollector(
    private val scope: CoroutineScope,
    private val flow: Flow<Int>,
    private val config: PlayIntegrityConfig,
    private val client: Task<IntegrityTokenResponse>,
    private val invokedCallback: AtomicBoolean,
    private val callback: AssertionCallback
) {

    // Gives up once the timer reaches the timeout while the token request is still pending
    suspend fun collect() {
        flow.collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // The check is an exact match, so with a timeout of 15 only the emitted value 15
                // can trigger it.
                if (value == config.timeout && client.isComplete.not()) {
                    scope.cancel()
                    if (!invokedCallback.getAndSet(true)) {
                        callback.onAssertion(null)
                    }
                }
            }
        })
    }

}
