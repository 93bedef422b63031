package app.bridge

import core.CompletionCallback
import core.CopyListener
import experiment.Feature

internal class FeaturesUpdateListener(
    private val featuresStore: FeaturesStore, private val logger: CompletionCallback
) : CopyListener<Any> {
    override fun onSuccess(message: String, content: Any) {
        featuresStore.setFeatures(content as List<Feature>)
        logger.onSuccess("$message and Local-data-object (featuresStore) has been updated.")
    }
}
