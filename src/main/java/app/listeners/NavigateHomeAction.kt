package app.listeners

import jp.co.valvilio.cytevan.android.MainActivity

/**
 * A web page's request (through the AppMsg bridge) to leave the web view: back to home, then on to
 * the screen its [url] names ("campaign-list", "notification-box", "preferences", as an app link
 * or a cytevan:// link, or bare); "home" or an unknown path stays on home.
 */
class NavigateHomeAction(private val activity: MainActivity, private val url: String?) : () -> Unit {

    override fun invoke() {
        activity.navigateHome()
        url?.let { activity.navigateToPath(it.removePrefix(APP_LINK_PREFIX), APP_SCHEME_PREFIX) }
    }

    companion object {
        private const val APP_LINK_PREFIX = "https://app.example/applinks/"
        private const val APP_SCHEME_PREFIX = "cytevan://"
    }
}
