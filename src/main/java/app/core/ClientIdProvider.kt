package app.core

import android.os.Build
import org.json.JSONObject

/**
 * Describes the client the SDK runs in, for the install event's app_info.
 */
object ClientIdProvider {
    /** The client as a JSON string: platform, OS version and device model. */
    fun clientId(): String = JSONObject()
        .put("platform", "android")
        .put("os_version", Build.VERSION.RELEASE)
        .put("device", Build.MODEL)
        .toString()
}
