package quatevan.carousel

import android.content.Context

/**
 * callback may be null; it takes a possibly null exception and a message.
 */
interface ClickUrlOpener {
    /** Open the landing page via the click URL. */
    fun openClickUrl(context: Context, clickUrl: String, callback: ((e: Exception?, message: String) -> Unit)?)
}
