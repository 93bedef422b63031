/*
 * First stage of the config status check: a found latest file reports LATEST at once; otherwise
 * the applied config file is read and FinalDataStatusListener picks NO_LATEST or UNAVAILABLE.
 */
package app.bridge

import core.ExperimentStatus
import core.FileListener
import core.StatusListener

internal class CacheStatusListener(
    private val listener: StatusListener,
    private val featuresStore: FeaturesStore
) : FileListener {

    override fun onCacheChecked(available: Boolean) {
        if (available) {
            listener.onStatusChanged(ExperimentStatus.LATEST)
        } else {
            featuresStore.cacheWriter.readAsync(
                featuresStore.cacheFile,
                "Config",
                FinalDataStatusListener(listener, featuresStore)
            )
        }
    }
}
