/*
 * Completes copyToCache: the copied content is cast unchecked to a Feature list, stored in memory,
 * then success is reported to the logger.
 */
package app.bridge

import core.CompletionCallback
import core.CopyListener
import experiment.Feature

internal class FeaturesUpdateListener(
    val featuresStore: FeaturesStore, val logger: CompletionCallback
) : CopyListener<Any> {
    override fun onSuccess(message: String, content: Any) {
        featuresStore.setFeatures(content as List<Feature>)
        logger.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
    }
}
