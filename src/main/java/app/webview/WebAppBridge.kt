/*
 * Exposes two methods to JavaScript in a web view. moveToScreen runs NavigateHomeAction with the
 * given URL on the UI thread, but only while the activity exists, its nav controller is set and it
 * is resumed. showNativeReviewDialog asks the activity to check the review prompt after a delay
 * that depends on the trigger.
 */
package app.webview

import android.webkit.JavascriptInterface
import app.dispatch.DispatchRunnable
import app.listeners.NavigateHomeAction
import app.logging.LogErrorType
import jp.co.valvilio.cytevan.android.MainActivity
import java.lang.ref.WeakReference

/**
 * Holding the activity weakly lets it be collected; every call does nothing once it is gone or the
 * reference is null.
 */
class WebAppBridge(private val activityRef: WeakReference<MainActivity>?) {

    @JavascriptInterface
    fun moveToScreen(url: String?){
        // JavaScript interface calls arrive on a WebView background thread, which is why the
        // action is posted with runOnUiThread.
        activityRef?.get()?.apply {
            // navController is lateinit; only continue once it has been set
            val hasNavController = try {
                // Reading the lateinit property throws if it is unset, which selects the false
                // branch.
                navController
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
            if (hasNavController) {
                val action =
                    NavigateHomeAction(
                        this,
                        url
                    )
                // Calls made while the activity is not resumed are dropped, not queued.
                if (isResumed) {
                    try {
                        runOnUiThread(
                                DispatchRunnable(
                                this,
                                action
                            )
                        )
                    }catch (argException: IllegalArgumentException){
                        logService.logException(argException, LogErrorType.UnexpectedError)
                    }catch (ex: Exception){
                        logService.logException(ex, LogErrorType.UnexpectedError)
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun showNativeReviewDialog(
        showReviewDialog: Boolean,
        eventTrigger: String
    ) {
        if (!showReviewDialog) return

        // Example: milestone gets 4000 and any unlisted trigger gets 2000.
        val delay = if (
            eventTrigger == "monthly_guinness" ||
            eventTrigger == "milestone"
        ) 4000L else 2000L

        activityRef?.get()?.checkReviewPrompt(eventTrigger, delay)
    }
}
