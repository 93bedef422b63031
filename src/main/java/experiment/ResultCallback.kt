/*
 * Reports a non-200 response as a failure. The Throwable that ErrorTask builds from the body is
 * passed on, and if that parsing fails, the parsing error is reported instead.
 */
package experiment

import android.util.Log
import android.os.Handler
import com.valvilio.evneren.presentation.OnCompleteListener
import core.Callback

internal class ResultCallback(
        val repository: ExperimentRepository, val handler: Handler?, val listener: OnCompleteListener, val statusCode: Int)
    : Callback<Throwable> {

    /**
     * A successful parse still ends in notifyError, because result describes the server's error.
     */
    override fun onResult(result: Throwable) {
        ExperimentRepository.notifyError(repository, handler, listener, result)
    }

    override fun onError(error: Throwable) {
        Log.d(repository.tag, "Error on parsing response from remote data service ")
        ExperimentRepository.notifyError(repository, handler, listener, error)
    }
}
