package app.experiment

import androidx.fragment.app.i0_2
import app.bridge.SettingsCache
import app.bridge.SignedConfigFetcher
import com.valvilio.evneren.presentation.RunController
import core.ExperimentService
import core.RemoteExperimentDataSource
import java.util.Objects

class ExperimentStatusUpdater(
    @JvmField val abTestingAndTargetingServices: ExperimentService,
    @JvmField val configSettings: i0_2,
    @JvmField val remoteExperimentDataSource: RemoteExperimentDataSource
) : RunController() {

    @JvmOverloads
    override fun setMode(experimentStatus: RunController.RunMode) {
        val settings: i0_2 = configSettings
        Objects.requireNonNull(settings)

        (settings.b as SettingsCache).putSetting("experiment_status", experimentStatus.name)
        val fetcher = remoteExperimentDataSource as SignedConfigFetcher
        Objects.requireNonNull(fetcher)
        fetcher.environment = experimentStatus.name
    }
}
