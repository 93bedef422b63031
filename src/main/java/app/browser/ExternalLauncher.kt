package app.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.logging.LogDelegate
import app.logging.LogErrorType

/**
 * Opens a URL outside the app, in the browser or the app that handles it; with none installed
 * the failure is logged.
 */
object ExternalLauncher {
    fun openUri(activity: Activity, uri: Uri, logDelegate: LogDelegate?) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            logDelegate?.logException(e, LogErrorType.NoBrowserError)
        }
    }
}
