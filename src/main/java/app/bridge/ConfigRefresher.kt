/*
 * Replaces the applied config once a delete completes: a successful delete starts an asynchronous
 * write of the experiments to the cache file, and only a successful write copies them into the
 * in-memory store. A failure at either step goes straight to the logger and leaves memory
 * unchanged.
 */
package app.bridge

import core.CompletionCallback
import core.FeatureLocalDataSource
import core.DeleteListener
import core.ReadableStore
import core.WriteListener
import experiment.Feature

internal class ConfigRefresher(
    private val featuresStore: FeatureLocalDataSource, private val writer: ReadableStore,
    private val experiments: List<Feature>,
    private val logger: CompletionCallback

) : DeleteListener {

    override fun onSuccess(message: String) {
        // The writer must be a FileStorage at runtime; any other ReadableStore throws
        // ClassCastException here.
        val store = (writer as FileStorage)
        store.writeAsync(
            experiments,
            featuresStore.cacheFile,
            "Config",
            ConfigRefreshCallback(featuresStore, experiments, logger), null
        )
    }

    override fun onError(error: Throwable) {
        logger.onError(error)
    }

    /**
     * Handles the result of writing the experiments and updates the features store on success.
     */
    class ConfigRefreshCallback(
        private val featuresStore: FeatureLocalDataSource,
        private val experiments: List<Feature>,
        private val logger: CompletionCallback
    ) : WriteListener {
        override fun onSuccess(message: String) {
            // Runs only after the file write succeeded, so memory is updated after the file, never
            // ahead of it.
            featuresStore.setFeatures(experiments)
            logger.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
        }


        override fun onError(error: Throwable) {
            logger.onError(error)
        }
    }
}
