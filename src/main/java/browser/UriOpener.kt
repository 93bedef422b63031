package browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.logging.LogDelegate
import app.logging.LogErrorType

/**
 * Opens a web address in whatever app handles it; when none does, the failure is logged.
 */
object UriOpener {
    fun openUri(activity: Activity, uri: Uri, logger: LogDelegate) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            logger.logException(e, LogErrorType.UnexpectedError)
        }
    }

    /** Used when no browser app resolves: any app that takes the address may open it. */
    fun openUriFallback(activity: Activity, uri: Uri, logger: LogDelegate) {
        openUri(activity, uri, logger)
    }
}
