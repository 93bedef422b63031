package deeplink

import jp.co.valvilio.cytevan.android.MainActivity

/** Opens a deep link's URL in the in-app web view, as MainActivity's own links do. */
class OpenWebViewRunnable(private val activity: MainActivity, private val url: String) : Runnable {
    override fun run() {
        activity.webViewService.navigate(activity, url)
    }
}
