package app.assertion

import kotlinx.coroutines.flow.FlowCollector
import app.coroutines.ContextProvider
import flow.Flow
import scopes.cancel
import tasks.PushTask
import integrity.IntegrityResponse
import java.util.concurrent.atomic.AtomicBoolean

public class IntegrityTokenCollector(
    private val scope: ContextProvider,
    private val flow: Flow<Int>,
    private val config: PlayIntegrityConfig,
    private val client: PushTask<IntegrityResponse>,
    private val invokedCallback: AtomicBoolean,
    private val callback: AssertionCallback
) {

    // Gives up once the timer reaches the timeout while the token request is still pending
    suspend fun collect() {
        flow.collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // Only a value exactly equal to the timeout triggers this; with timeout 15, values
                // 14 or 16 do nothing.
                if (value == config.timeout && client.isDone().not()) {
                    scope.cancel()
                    // getAndSet makes this null report happen at most once per shared flag.
                    if (!invokedCallback.getAndSet(true)) {
                        callback.onAssertion(null)
                    }
                }
            }
        })
    }

}
