package analytics

import android.content.Context
import java.net.HttpCookie

/**
 * Implementations are reached through the mutable instance, so callers must handle it being null.
 */
abstract class Analytics {
    companion object {
        /**
         * The Analytics instance to use to track events with.
         */
        var instance: Analytics? = null

        /**
         * Creates the client that tracks events and makes it the instance; [isTest] makes it
         * process events on the calling thread.
         */
        fun initialize(context: Context, isTest: Boolean) {
            val client = AnalyticsClient(context, isTest)
            AnalyticsClient.instance = client
            instance = client
        }

        /** The client's settings; null before [initialize]. */
        fun getConfig(): AnalyticsClient? = AnalyticsClient.instance
    }
    
    /**
     * Starts listening for app usage data.
     */
    abstract fun start()
    
    /**
     * Enables or disables tracking.
     *
     * @param enabled whether your application can collect analytics data
     */
    abstract fun setTrackingEnabled(enabled: Boolean)
    
    /**
     * Enables or disables logs.
     *
     * @param enabled whether you'd like to see logs
     */
    @Deprecated("Use {@link #setShouldTrackEventHandler(ShouldTrackEventHandler)} instead.")
    abstract fun setLogging(enabled: Boolean)
    
    /**
     * Enables or disables debug mode.
     *
     * @param enabled whether you'd like to enable debug mode
     */
    abstract fun setDebugMode(enabled: Boolean)
    
    /**
     * Fetches the rp cookie.
     *
     * @param success callback to run once the cookie has been loaded successfully
     * @param failure exception handler
     */
    abstract fun fetchRpCookie(success: (HttpCookie?) -> Unit, failure: (Exception) -> Unit)
    
    /**
     * Terminates the current session.
     */
    abstract fun endSession()
    
    /**
     * Sends an event.
     *
     * @param event the event to send
     */
    abstract fun track(event: TrackingEvent)
    
    /**
     * Sets whether the current user has opted out of tracking.
     *
     * @param optedOut whether a user has opted out of tracking
     */
    abstract fun setOptedOut(optedOut: Boolean)
    
    /**
     * Enables or disables automatic event tracking.
     *
     * @param enabled whether automatic event tracking is enabled
     */
    abstract fun setAutoTrackingEnabled(enabled: Boolean)
}
