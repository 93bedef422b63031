/*
 * Base for HTTP requests. The constructor builds the shared headers once: app version, a fixed SDK
 * version, and a user agent such as "App/1.2 Android/14 (model)". Subclasses implement execute.
 */
package core

import android.os.Build
import java.util.HashMap

abstract class ApiRequestBase(appName: String, appVersion: String) {

    val headers: HashMap<String, String>

    init {
        headers = hashMapOf()

        headers["appVersion"] = appVersion
        headers["sdkVersion"] = "3.1.0"
        headers["userAgent"] = "$appName/$appVersion Android/${Build.VERSION.RELEASE} (${Build.MODEL})"
    }

    abstract fun execute(
        url: String,
        queryParams: HashMap<String, String>,
        bodyParams: HashMap<String, String>,
        httpResponseListener: HttpResponseListener
    )
}
