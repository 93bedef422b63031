/*
 * Second stage of the status check: an existing applied config file reports NO_LATEST, a missing
 * one UNAVAILABLE.
 */
package app.bridge

import core.ExperimentStatus
import core.FileListener
import core.StatusListener

internal class FinalDataStatusListener(
    private val listener: StatusListener,
    private val featuresStore: FeaturesStore
) : FileListener {

    override fun onCacheChecked(available: Boolean) {
        val status = if (available) ExperimentStatus.NO_LATEST else ExperimentStatus.UNAVAILABLE
        listener.onStatusChanged(status)
    }
}
