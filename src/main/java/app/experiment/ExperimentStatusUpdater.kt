/*
 * Switches the run mode by storing its name under experiment_status and using that same name as
 * the remote config fetcher's environment.
 */
package app.experiment

import app.bridge.SettingsCache
import app.bridge.SignedConfigFetcher
import com.valvilio.evneren.presentation.RunController
import core.ExperimentService
import core.KeyValueStore
import core.RemoteExperimentDataSource
import java.util.Objects

class ExperimentStatusUpdater(
    @JvmField val abTestingAndTargetingServices: ExperimentService,
    @JvmField val configSettings: KeyValueStore,
    @JvmField val remoteExperimentDataSource: RemoteExperimentDataSource
) : RunController() {

    @JvmOverloads
    override fun setMode(experimentStatus: RunController.RunMode) {
        val settings: KeyValueStore = configSettings
        Objects.requireNonNull(settings)

        (settings as SettingsCache).setSetting("experiment_status", experimentStatus.name)
        // Likewise, the data source must be a SignedConfigFetcher.
        val fetcher = remoteExperimentDataSource as SignedConfigFetcher
        Objects.requireNonNull(fetcher)
        fetcher.environment = experimentStatus.name
    }
}
