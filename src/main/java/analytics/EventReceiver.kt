/*
 * Forwards a broadcast as a TrackingEvent, taking the name from "event-name" and the data from the
 * serializable "event-data" extra. Data that is not a Map becomes null, and the event is still
 * sent. A null or empty name drops the broadcast.
 */
package analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

@Deprecated("Support for LocalBroadcastManager will be removed. Apps should use " +
    "{@link Event} instead")
class EventReceiver : android.content.BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val eventName = intent.getStringExtra("event-name")
        val mapped: Any? = intent.getSerializableExtra("event-data")
        // as? gives null for a non-Map value instead of throwing, and the map's key and value
        // types are not checked.
        val eventData: Map<String, Any>? = try {
            @Suppress("UNCHECKED_CAST")
            mapped as? Map<String, Any>
        } catch (ex: ClassCastException) {
            AnalyticsLogger().errorWithThrowable(ex, "Failed to map data")
            null
        }

        if (eventName.isNullOrEmpty()) {
            return
        }

        // Now we can send the event
        TrackingEvent(eventName, eventData).send()
    }
}
