/*
 * Turns broadcast intents into analytics work, choosing the branch by the intent's action string.
 * Discover actions send a TrackingEvent, and some copy the optional prApp and prStoreUrl extras
 * into its properties. User actions write login state through one ExternalInfoCache editor and
 * then apply it. Login and logout also send an event, while easyid only stores data.
 */
package analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A BroadcastReceiver that turns SDK broadcast intents into analytics events
 * and stores the reported user state in the external info cache.
 */
@Deprecated("Support for LocalBroadcastManager will be removed. Apps should use " +
    "{@link Event} instead")
class AnalyticsIntentReceiver(private val cache: ExternalInfoCache) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A null action returns at once, and an action that matches no branch does nothing.
        when (intent.action ?: return) {

            "com.valvilio.esd.sdk.events.discover.visitpage" -> {
                TrackingEvent("_rem_discover_discoverpage_visit", null).send()
            }

            "com.valvilio.esd.sdk.events.discover.tappage" -> {
                // Tap and redirect events always get a map, so a missing extra yields an empty map
                // rather than the null used by the visit events.
                val properties = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    // When the extra exists but holds null or a non-string, getStringExtra gives
                    // null, so the stored property becomes an empty string.
                    properties["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                TrackingEvent("_rem_discover_discoverpage_tap", properties).send()
            }

            "com.valvilio.esd.sdk.events.discover.redirectpage" -> {
                val properties = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    properties["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                if (intent.hasExtra("prStoreUrl")) {
                    properties["prStoreUrl"] =
                        intent.getStringExtra("prStoreUrl").orEmpty()
                }
                TrackingEvent("_rem_discover_discoverpage_redirect", properties).send()
            }

            "com.valvilio.esd.sdk.events.discover.visitpreview" -> {
                TrackingEvent("_rem_discover_discoverpreview_visit", null).send()
            }

            "com.valvilio.esd.sdk.events.discover.tappreview" -> {
                val properties = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    properties["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                TrackingEvent("_rem_discover_discoverpreview_tap", properties).send()
            }

            "com.valvilio.esd.sdk.events.discover.redirectpreview" -> {
                val properties = HashMap<String, String>()
                if (intent.hasExtra("prApp")) {
                    properties["prApp"] = intent.getStringExtra("prApp").orEmpty()
                }
                if (intent.hasExtra("prStoreUrl")) {
                    properties["prStoreUrl"] =
                        intent.getStringExtra("prStoreUrl").orEmpty()
                }
                TrackingEvent("_rem_discover_discoverpreview_redirect", properties).send()
            }

            "com.valvilio.esd.sdk.events.discover.showmorepreview" -> {
                TrackingEvent("_rem_discover_discoverpreview_showmore", null).send()
            }

            "com.valvilio.esd.sdk.events.user.login" -> {
                // Every put on this editor is stored together when apply runs.
                val externalInfo = cache.edit()
                externalInfo.editor.putBoolean("isLoggedIn", true)
                // The stored value must be the name of an EventMetaData.LoginMethod constant, because
                // EventMetaDataBuilder parses it with valueOf.
                externalInfo.editor.putString("loginMethod", intent.getStringExtra("loginMethod"))
                // apply updates the in-memory preferences immediately and writes them to disk in
                // the background.
                externalInfo.editor.apply()
                TrackingEvent("_rem_login", null).send()
            }

            "com.valvilio.esd.sdk.events.user.easyid" -> {
                val externalInfo = cache.edit()
                val easyId = intent.getStringExtra("easyid")
                // EventMetaDataBuilder falls back to broadcastedUserId only when "userId" is
                // empty.
                externalInfo.editor.putString("broadcastedUserId", easyId)
                // Clearing easyId makes the next built metadata carry a null easyId.
                externalInfo.editor.putString("easyId", null)
                externalInfo.editor.apply()
            }

            "com.valvilio.esd.sdk.events.user.logout" -> {
                val externalInfo = cache.edit()
                externalInfo.editor.putBoolean("isLoggedIn", false)
                externalInfo.editor.putString("loginMethod", null)
                // This must be the name of an EventMetaData.LogoutMethod constant, because it is parsed with valueOf
                // when metadata is built.
                externalInfo.editor.putString("logoutMethod", intent.getStringExtra("logoutMethod"))
                // Removing both id keys leaves metadata without a user id unless "userId" is set.
                externalInfo.editor.putString("broadcastedUserId", null)
                externalInfo.editor.putString("easyId", null)
                externalInfo.editor.apply()
                // The event is sent only after the logout state has been applied.
                TrackingEvent("_rem_logout", null).send()
            }

        }
    }

}
