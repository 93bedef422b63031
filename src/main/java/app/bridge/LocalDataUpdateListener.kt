/*
 * Completes updateCache: the read data object is cast to a Feature list and stored in memory
 * before success is reported.
 */
package app.bridge

import core.CompletionCallback
import core.ReadListener
import experiment.Feature

internal class LocalDataUpdateListener(
    val featuresStore: FeaturesStore,
    val logger: CompletionCallback
) : ReadListener {
    override fun onSuccess(message: String, dataObject: Any) {
        featuresStore.setFeatures(dataObject as List<Feature>)
        logger.onSuccess("Local-data-object (featuresStore) has been updated.")
    }


}
