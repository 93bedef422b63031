package core

import analytics.TrackingEvent

/** The experiment SDK's analytics hook: SDK operations are tracked as analytics events. */
open class AnalyticsServices {

    /** Told about a tracked SDK operation (experiment/AnalyticsCompletionListener). */
    interface Listener

    /**
     * Sends "rat." + [eventType] with [params] through the app's analytics (nothing while no analytics
     * instance exists); [name] is the SDK operation it stands for.
     */
    open fun trackEvent(name: String, blocking: Boolean, eventType: String, params: Map<String, Any>?, listener: Listener?) {
        TrackingEvent("rat.$eventType", params).send()
    }
}
