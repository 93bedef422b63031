/*
 * Bridges the callback to a coroutine by resuming its suspended continuation with the assertion,
 * even when it is null.
 */
package app.assertion

import one.auth.ClientAssertion
import kotlin.coroutines.Continuation

public class ContinuationCallback(
    private val continuation: Continuation<ClientAssertion?>
) : AssertionCallback {

    override fun onAssertion(assertion: ClientAssertion?) {
        continuation.resumeWith(Result.success(assertion))
    }
}
