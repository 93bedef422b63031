/*
 * Sets the splash root layout's background color and marks the fragment displayed. If
 * hasPendingAction is set, it then handles the stored action result.
 */
package splash

import jp.co.valvilio.cytevan.android.view.splash.SplashFragment

class SplashBackgroundColorAction(
    private val fragment: SplashFragment,
    private val colorValue: Int
) : () -> Unit {

    override fun invoke() {
        fragment.binding.rootLayout.setBackgroundColor(colorValue)
        fragment.isDisplayed = true
        if (fragment.hasPendingAction) {
            fragment.handleActionResult(fragment.actionResult)
        }
    }
}
