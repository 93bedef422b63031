/*
 * Dismisses the dialog on click, then opens the stored URL through the web view service when it is
 * an http or https URL; any other value returns to the home screen.
 */
package app.listeners

import android.content.DialogInterface
import android.webkit.URLUtil

import jp.co.valvilio.cytevan.android.MainActivity

class OpenUrlListener(
    @JvmField val activity: MainActivity,
    @JvmField val url: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        activity.mainActivityFactory.createAppUtil(activity.appComponent)
        if (URLUtil.isNetworkUrl(url)) {
            activity.webViewService.navigate(activity, url)
        } else {
            activity.navigateHome()
        }
    }
}
