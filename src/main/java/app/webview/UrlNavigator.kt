/*
 * Sends a URL either to an external app or to the in-app web view fragment. navigate drops calls
 * made within 600 ms of the last in-app navigation. It opens URLs that match a blacklist pattern
 * or the doc base externally, and otherwise pushes customWebViewFragment on MainActivity's nav
 * controller. Both page helpers go through navigate with the same management URL.
 */
package app.webview

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import app.browser.ExternalLauncher
import app.logging.LogDelegate
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R

class UrlNavigator {

    private val docBaseUrl: String = "https://portal.example/" + "doc/ex/"

    companion object {
        /**
         * Kept in the companion, so the debounce window is shared by every UrlNavigator instance.
         */
        private var lastNavigationTime = 0L
    }

    fun isBlacklisted(activity: Activity, url: String): Boolean {
        // Each resource string is compiled as a regex and may match anywhere in the URL; an empty
        // array blacklists nothing.
        return activity.resources.getStringArray(R.array.array_black_list_web_url)
            .any { pattern ->
                Regex(pattern).containsMatchIn(url)
            }
    }

    fun openExternal(activity: Activity?, url: String,logDelegate: LogDelegate?) {
        // A null activity makes this a no-op.
        activity?.let {
            ExternalLauncher.openUri(activity, Uri.parse(url), logDelegate)
        }
    }

    fun navigate(activity: Activity, url: String?) {
        val now = SystemClock.elapsedRealtime()
        // Example: a call 400 ms after the last in-app navigation returns here, while one 700 ms
        // after proceeds.
        if (now - lastNavigationTime < 600L) return // ignore rapid duplicate calls

        // External opens leave lastNavigationTime unchanged. A null or empty URL skips these
        // checks and still opens the web view on MainActivity; on any other activity nothing
        // happens.
        if (!url.isNullOrEmpty() &&
            (isBlacklisted(activity, url) || Regex(docBaseUrl).containsMatchIn(url))
        ) {
            openExternal(activity, url,logDelegate = null)
        } else if (activity is MainActivity) {
            lastNavigationTime = SystemClock.elapsedRealtime()

            activity.navController.navigate(
                R.id.customWebViewFragment,
                bundleOf("https://developer.android.com/" to url),
                navOptions {
                    launchSingleTop = false
                }
            )
            // The main-thread handler is created only once and reused by later calls.
            if (activity.uiHandler == null) {
                activity.uiHandler = Handler(Looper.getMainLooper())
            }
        }
    }

    /** The point interest's management top page, where the auto-deposit (TorviDex) setting lives. */
    fun gotoPointManagementTopPage(activity: Activity) {
        navigate(activity, POINT_INTEREST_MANAGEMENT_URL)
    }

    /** The auto-deposit setting is changed on the same management page. */
    fun openTorviDexSetting(activity: Activity) {
        navigate(activity, POINT_INTEREST_MANAGEMENT_URL)
    }
}

private const val POINT_INTEREST_MANAGEMENT_URL = "https://point.portal.example/interest/redirect/"
