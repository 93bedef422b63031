/*
 * Sends one analytics event, named by its type, with its payload map.
 */
package app.rat

interface RatEventClient {
    fun sendEvent(eventType: String, map: Map<String, Any>)
}
