/*
 * Handles a settings help click: action 0 opens the help page through the web view service, and
 * any other value navigates back.
 */
package settings.listeners

import android.view.View
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.settings.SettingsFragment

class SettingsHelpClickListener(
    val fragment: SettingsFragment,
    val action: Int
) : View.OnClickListener {

    companion object {
        private const val HELP_URL = "https://app.example/doc/app/setting/help/"
    }

    override fun onClick(view: View) {
        // On the back path, a host other than MainActivity, or no host at all, makes the cast
        // throw.
        when (action) {
            0 ->
                fragment.webViewService.navigate(
                    fragment.requireActivity(),
                    HELP_URL
                )
            else -> (fragment.activity as MainActivity).navigateBack()
        }
    }
}
