/*
 * Handles the feature list parsed from a successful fetch by writing it under the name
 * "LatestConfig" in finalDataFile. The write either runs on a new thread through BackgroundTask
 * and ConfigRefresher or goes through cacheWriter.writeAsync. Both routes are handed the nested
 * FetchTimestampCallback, which stores last_fetched_at and only then reports success. A success
 * the listener receives therefore comes after the timestamp has been put in preferences.
 */
package experiment

import android.util.Log
import android.os.Handler
import app.bridge.BackgroundTask
import app.bridge.ConfigRefresher
import app.bridge.ForwardingCallback
import com.valvilio.evneren.presentation.OnCompleteListener
import core.Callback
import core.CompletionCallback

internal class FeaturesParseCallback(val repository: ExperimentRepository, val downloadConfig: Boolean,
                            val fetchTime: Long, val handler: Handler?, val listener: OnCompleteListener)
    : Callback<List<Feature>>{

    override fun onResult(result: List<Feature>) {
        onFeaturesParsed(result)
    }

    /**
     * On a parse failure nothing is written, and the error goes straight to the listener.
     */
    override fun onError(error: Throwable) {
        Log.d(repository.tag, "Error in parsing response: ", error)
        ExperimentRepository.notifyError(repository, handler, listener, error)
    }

    fun onFeaturesParsed(result: List<Feature>) {
        Log.d(repository.tag, "Saving experiments to 'LatestConfig' file. Number of features after parsing: "
                + result.size.toString() + ". After parsing.. $result")
        val featureLocalDataSource = repository.featureLocalDataSource

        // fetchTime was taken when the HTTP 200 response arrived in FetchResponseListener, not
        // when the write finishes.
        val callback = FeaturesParseCallback.FetchTimestampCallback(
                repository, fetchTime, handler, listener)
        val cacheWriter = featureLocalDataSource.cacheWriter

        // With downloadConfig, the write and config refresh run on a new thread. Otherwise
        // writeAsync is called from the current thread.
        if(downloadConfig){
            val newDir = featureLocalDataSource.finalDataFile
            val updateConfigCallback = ConfigRefresher(featureLocalDataSource, cacheWriter, result, callback)
            // The thread is neither kept nor joined, so completion is seen only through
            // updateConfigCallback.
            Thread(BackgroundTask(newDir, "LatestConfig", cacheWriter, updateConfigCallback)).start()
        }else{
            // Here the timestamp callback is wrapped in a ForwardingCallback together with the
            // data source.
            cacheWriter.writeAsync(result, featureLocalDataSource.finalDataFile, "LatestConfig",
                    ForwardingCallback(featureLocalDataSource, callback), null)
        }
    }


    /**
     * Ends the save chain by recording the fetch time, then notifying the listener.
     */
    class FetchTimestampCallback(
            val repository: ExperimentRepository, val fetchTime: Long, val handler: Handler?, val listener: OnCompleteListener) : CompletionCallback{


        override fun onSuccess(message: String) {
            Log.d(repository.tag, "Fetch time (last_fetched_at) has been saved to the shared preferences.")
            val callback = repository.featureLocalDataSource.callbacks
            // apply() updates the in-memory preferences at once but writes to disk asynchronously,
            // so success can be reported before the value is on disk.
            callback.prefs.edit().putLong("last_fetched_at", fetchTime).apply()
            ExperimentRepository.notifySuccess(repository, handler, listener)
        }

        /**
         * The timestamp is stored only in onSuccess, so on this path last_fetched_at keeps its
         * previous value.
         */
        override fun onError(error: Throwable) {
            Log.d(repository.tag, "Error in saving fetch time (last_fetched_at) to the shared preferences.", error)
            ExperimentRepository.notifyError(repository, handler, listener, error)
        }
    }
}
