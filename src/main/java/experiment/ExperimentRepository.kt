/*
 * Implements ExperimentService by wiring the data sources to callback objects created for each
 * request. fetchExperiments tracks an analytics event, then starts the remote fetch, and
 * FetchResponseListener carries the response onward. downloadFromLatest checks the latest file's
 * status and lets LatestFileStatusListener choose between copying and updating the cache. Every
 * path ends in notifySuccess or notifyError, which post to a CompletionHandler when one exists and
 * otherwise call the listener directly.
 */
package experiment

import android.os.Handler
import android.os.Looper
import com.valvilio.evneren.presentation.OnCompleteListener
import core.AnalyticsServices
import core.Callback
import core.ExperimentParser
import core.ExperimentService
import core.FeatureLocalDataSource
import core.RemoteExperimentDataSource

class ExperimentRepository(
        val featureLocalDataSource: FeatureLocalDataSource,
        val remoteExperimentDataSource: RemoteExperimentDataSource,
        val experimentParser: ExperimentParser<List<Feature>>,
        val analyticsServices: AnalyticsServices) : ExperimentService{

    val tag: String = ExperimentRepository::class.java.name
    /**
     * CompletionHandler compares msg.what against this value (1) and against ERROR (0), so the two
     * codes must stay distinct.
     */
    val successWhat: Int = 1

    @Suppress("DEPRECATION")
    override fun fetchExperiments(application_id: String, blocking: Boolean, downloadConfig: Boolean,
                                  listener: OnCompleteListener) {
        var handler: Handler? = null
        // When blocking, results are posted to a handler on the main looper so the listener runs
        // on the main thread; otherwise handler stays null and the listener runs on whichever
        // thread finishes the work.
        if(blocking){
            handler = CompletionHandler(Looper.getMainLooper(), this, listener)
        }

        // The fetch below starts as soon as trackEvent returns; nothing here waits on
        // analyticsCompletionListener.
        val analyticsCompletionListener = AnalyticsCompletionListener(handler, listener)
        analyticsServices.trackEvent("ComputeExperiment", true, "rat_fetch_experiments", null,
                analyticsCompletionListener)


        val callback = FetchResponseListener(this, handler, downloadConfig, listener)
        remoteExperimentDataSource.fetch(application_id, HashMap(), callback)
    }

    override fun downloadFromLatest(listener: OnCompleteListener) {
        val status = featureLocalDataSource.checkLatestFileStatus()

        // No handler is passed, so the result always reaches the listener directly, on the thread
        // that delivers it.
        val statusListener = LatestFileStatusListener(this, null, listener)
        status.deliverTo(statusListener)
    }

    override fun getExperimentsFromCache(callback: Callback<List<Feature>>) {
        featureLocalDataSource.loadFromInternalStorage(callback)
    }



    companion object {
        const val ERROR = 0

        /**
         * The safe call yields null only when handler is null, and that choice decides the route.
         * For example, a blocking fetch posts what=1 to the main looper, while a non-blocking one
         * calls onComplete(true, null) at once.
         */
        fun notifySuccess(repository: ExperimentRepository, handler: Handler?, listener: OnCompleteListener){
            val msg = handler?.obtainMessage(repository.successWhat)
            if(msg != null){
                msg.sendToTarget()
            }else{
                listener.onComplete(true, null)
            }
        }

        /**
         * The error travels in msg.obj, and CompletionHandler casts it back to Throwable.
         */
        fun notifyError(repository: ExperimentRepository, handler: Handler?, listener: OnCompleteListener, error: Throwable){
            val msg = handler?.obtainMessage(ERROR, error)
            if(msg != null){
                msg.sendToTarget()
            }else{
                listener.onComplete(false, error)
            }
        }
    }


}
