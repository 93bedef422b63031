package analytics

import android.content.Context
import org.json.JSONObject

/**
 * The RAT page tracking the Kotlin screens call: page views, appearances and clicks on a page
 * (pgn) with a target (cp.target), and the app language, each sent as a "rat." TrackingEvent
 * (the RAT tracker sends those with their etype) through the analytics SDK; nothing is sent while
 * Analytics is not initialized.
 */
class AnalyticsTracker {

    fun trackState(pageName: String, target: String) = send("pv", pageName, target)

    fun sendImpression(pageName: String, target: String) = send("appear", pageName, target)

    fun trackAction(pageName: String, target: String) = send("click", pageName, target)

    fun sendClick(pageName: String, target: String) = send("click", pageName, target)

    /** Reports the language the user chose for the app. */
    fun sendLanguage(context: Context, languageCode: String) {
        TrackingEvent("rat.custom", mapOf("cp" to JSONObject(mapOf("language" to languageCode, "app" to context.packageName)))).send()
    }

    private fun send(eventType: String, pageName: String, target: String) {
        TrackingEvent("rat.$eventType", mapOf("pgn" to pageName, "cp" to JSONObject(mapOf("target" to target)))).send()
    }

    companion object {
        @JvmStatic
        val instance = AnalyticsTracker()
    }
}
