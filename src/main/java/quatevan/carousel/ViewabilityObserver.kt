package quatevan.carousel

import android.view.View
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.runa.ViewabilityProvider
import com.valvilio.android.ads.runa.internal.presentation.view.BaseAdView
import com.valvilio.android.ads.runa.track.Track

/**
 * ViewabilityObserver is responsible for tracking the viewable state of views.
 * It manages the lifecycle of viewability tracking using [KeyStream] and
 * [ViewableProviderModel], sending the viewable URL when the view is considered viewable.
 */
class ViewabilityObserver(
    /**
     * Provider of View KeyStreams + View map bookkeeping.
     */
    private val provider: ViewableProviderModel,
) : ViewabilityTracker {

    /**
     * Internal data holder linking a view [KeyStream], the URL to hit when viewable,
     * and the external listener (if provided).
     */
    data class ViewabilityData(
        val viewableUseCase: KeyStream<String>,
        val url: String,
        val listener: ViewabilityProvider.ViewabilityListener?
    )

    /**
     * Constructing an observer throws IllegalStateException if the SDK is not initialized, before
     * any view can be tracked.
     */
    init {
        check(SdkState.isInitialized()) {
            "Runa is not initialized. It must be call Runa.init(this) in onCreate() of the class that inherited Application."
        }
    }

    /**
     * Error callback for send failures.
     * Logs the failure and reports it with [Track].
     */
    private val errorHandler = SendViewableErrorHandler

    /**
     * Stops viewability tracking for the given [view].
     * Cancels the observation and removes it from the tracked views map.
     *
     * @param view the [View] currently being observed for viewability
     */
    override fun stopObserving(view: View) {
        // Views are keyed by hashCode as a string. This must match the key used in startObserving
        // and the id passed to viewableCallback.
        val viewId = view.hashCode().toString()
        provider.trackedViews()[viewId]?.let {
            // The stream is stopped and its entry removed. Even if the callback still arrives, it
            // finds no entry and sends no beacon.
            it.viewableUseCase.stop()
            provider.trackedViews().remove(viewId)
        }
    }

    /**
     * Begins observing [view] for viewability tracking.
     *
     * The observer registers [viewableCallback] and will send the [url]
     * when the view is considered viewable.
     *
     * @param view The [View] to be observed.
     * @param url The URL sent when the view becomes viewable.
     * @param listener Optional [ViewabilityProvider.ViewabilityListener] to receive viewability events.
     */
    override fun startObserving(view: View, url: String, listener: ViewabilityProvider.ViewabilityListener?) {
        // Any exception from creating or starting the stream is reported through Track and
        // swallowed; the view then stays untracked.
        try {
            // Skip if no impression URL is provided.
            if (url.isBlank()) return
            // AdView is explicitly excluded from viewability tracking.
            else if (view is BaseAdView) {
                // Returning here means BaseAdView instances never get a map entry, so
                // stopObserving on them does nothing.
                Logger.error("AdView can not be observed.")
                return
            }

            // Stable identifier used both as listener instances key and underlying viewability id.
            val viewId = view.hashCode().toString()

            // Obtain a KeyStream for the view and register the callback.
            val flow = provider.createViewableUseCase(view)
            // viewId is both the stream key and the id handed back to viewableCallback, tying each
            // event to the map entry stored below. Observing the same view again replaces that
            // entry.
            flow.start(viewId, viewableCallback)

            // Keep KeyStream and its metadata (url + external listener) for later cancellation/cleanup.
            provider.trackedViews()[viewId] = ViewabilityData(flow, url, listener)
        } catch (e: Exception) {
            // Event URL and label are empty; the key names the step that failed.
            Track.error("", "", "ViewableProviderModel|startObserve", e)
        }
    }

    /**
     * Completion callback from [KeyStream].
     * Triggered when a View meets viewability criteria.
     * On success:
     * - fires the viewable URL
     * - invokes the external [ViewabilityProvider.ViewabilityListener]
     * - removes the view from the tracked set
     *
     * @param id The unique identifier of the viewed [View].
     */
    private val viewableCallback: (String) -> Unit = { id ->
        provider.trackedViews()[id]?.let { data ->
            // Hit the viewable beacon
            provider.sendViewableUseCase().send(data.url, null, errorHandler)

            // Invoke external callback
            data.listener?.onEstablished()

            // Clean up tracked view
            provider.trackedViews().remove(id)
        }
    }

    companion object {
        /**
         * Returns the [ViewabilityTracker] provided by [Injector].
         */
        fun getTracker(): ViewabilityTracker {
            return Injector.ViewabilityTrackerHolder.provide()
        }
    }
}
