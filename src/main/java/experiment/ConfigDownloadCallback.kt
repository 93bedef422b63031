/*
 * Receives the result of featureLocalDataSource.updateCache, which LatestFileStatusListener starts
 * for the NO_LATEST status. It logs the outcome and hands success or the error to the listener
 * through ExperimentRepository's notify helpers.
 */
package experiment

import android.util.Log
import android.os.Handler
import com.valvilio.evneren.presentation.OnCompleteListener
import core.CompletionCallback

internal class ConfigDownloadCallback(
        val repository: ExperimentRepository, val handler: Handler?, val listener: OnCompleteListener) : CompletionCallback{

    override fun onSuccess(message: String) {
        Log.d(repository.tag, "Config has been successfully downloaded.")
        ExperimentRepository.notifySuccess(repository, handler, listener)
    }

    override fun onError(error: Throwable) {
        Log.d(repository.tag, "Config couldn't be downloaded. Error in writing to cache.", error)
        ExperimentRepository.notifyError(repository, handler, listener, error)
    }
}
