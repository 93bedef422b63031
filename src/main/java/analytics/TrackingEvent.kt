/*
 * Named event stamped at creation; null params become an empty map, and send forwards the event to
 * Analytics.instance when one is set.
 */
package analytics

import java.io.Serializable

class TrackingEvent(val name: String, params: Map<String, Any>?) : Serializable {
    val timestamp: Long = System.currentTimeMillis()
    val params: Map<String, Any> = params ?: HashMap()

    fun send() {
        Analytics.instance?.track(this)
    }
}
