/*
 * Packs a deferred UI action into a Runnable: each public constructor pins a type code to its
 * target, and run() switches on that code, casting the target back to the matching class.
 */
package app.tasks

import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment

/** Runs one of several callbacks on [target], chosen by [type]. */
class CallbackRunnable private constructor(val type: Int, val target: Any) : Runnable {

    constructor(activity: MainActivity) : this(4, activity)
    constructor(fragment: TutorialModalFragment) : this(6, fragment)

    override fun run() {
        when (type) {
            4 -> {
                val activity = target as MainActivity
                // When openRewardPortal() returns false, the home screen goes to the reward error
                // destination instead.
                if (!activity.mainActivityViewModel.openRewardPortal()) {
                    activity.navController.navigate(R.id.action_nav_home_to_rewardErrorFragment, null, null)
                }
            }
            6 -> {
                val fragment = target as TutorialModalFragment
                val tutorialModel = fragment.viewModel
                // The dialog is touched only when the view model asks for dismissal and the dialog
                // is still showing, so a late run does nothing.
                if (tutorialModel.shouldDismiss) {
                    fragment.getDialog()?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
            }
        }
    }
}
