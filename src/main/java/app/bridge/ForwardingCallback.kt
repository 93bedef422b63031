/*
 * Relays a write's success message and error unchanged to the logger; unlike
 * ConfigRefreshCallback, it leaves the in-memory features untouched.
 */
package app.bridge

import core.CompletionCallback
import core.FeatureLocalDataSource
import core.WriteListener

    /**
     * Forwards write results to the given logger.
     */
    internal class ForwardingCallback(
        private val featuresStore: FeatureLocalDataSource, private val logger: CompletionCallback
    ) : WriteListener {
        override fun onSuccess(message: String) {
            logger.onSuccess(message)
        }

        override fun onError(error: Throwable) {
            logger.onError(error)
        }
    }
