/*
 * Reports both a parsed error and a parsing failure to the held request's callback through
 * onError.
 */
package app.bridge

import core.Callback
import core.PendingRequest

class ResultForwardingCallback(
    val source: PendingRequest,
    val tagHolder: FetchRequest,
    code: Int
) : Callback<Throwable> {
    override fun onSuccess(result: Throwable) {
        (source as AuthRequest).callback.onError(result)
    }

    override fun onError(error: Throwable) {
        (source as AuthRequest).callback.onError(error)
    }
}
