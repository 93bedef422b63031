/*
 * Chooses the action for downloadFromLatest from the latest file's status. UNAVAILABLE clears
 * last_fetched_at and reports an error. LATEST copies the latest file into the cache, and
 * NO_LATEST calls updateCache. The copy and update callbacks then report the outcome to the
 * listener.
 */
package experiment

import android.util.Log
import android.os.Handler
import com.valvilio.evneren.presentation.OnCompleteListener
import core.ExperimentStatus
import core.StatusListener

internal class LatestFileStatusListener(
        val repository: ExperimentRepository, val handler: Handler?, val listener: OnCompleteListener) : StatusListener {

    override fun onStatusChanged(status: ExperimentStatus) {
        Log.d(repository.tag, "Status of the latest file: $status")
        var error: Throwable?
        when(status){

            ExperimentStatus.UNAVAILABLE -> {
                val callback = repository.featureLocalDataSource.callbacks
                // commit() writes synchronously, so the key is already removed when the error is
                // reported and no fetch time remains for data that isn't there.
                callback.prefs.edit().remove("last_fetched_at").commit()
                error = Throwable("This operation could not be performed due to the unavailability of experiments/features data in the internal storage of app. Please try this after calling fetchExperiments() API.")
                ExperimentRepository.notifyError(repository, handler, listener, error)
            }

            ExperimentStatus.LATEST -> {
                // The handler passed in is forwarded, and from downloadFromLatest it is null.
                val callback = ConfigCopyCallback(repository, handler, listener)
                repository.featureLocalDataSource.copyToCache(callback)
            }

            ExperimentStatus.NO_LATEST -> {
                val callback = ConfigDownloadCallback(repository, handler, listener)
                repository.featureLocalDataSource.updateCache(callback)
            }
        }
    }
}
