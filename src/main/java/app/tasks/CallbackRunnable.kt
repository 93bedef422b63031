package app.tasks

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import com.google.firebase.messaging.FirebaseMessaging
import i2.h_2
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TutorialModalFragment
import java.util.zip.ZipInputStream

/** Runs one of several callbacks on [target], chosen by [type]. */
class CallbackRunnable private constructor(val type: Int, val target: Any) : Runnable {

    constructor(progressBar: ContentLoadingProgressBar) : this(0, progressBar)
    constructor(zipInputStream: ZipInputStream) : this(1, zipInputStream)
    constructor(firebaseMessaging: FirebaseMessaging) : this(3, firebaseMessaging)
    constructor(activity: MainActivity) : this(4, activity)
    constructor(fragment: HomeFragment) : this(5, fragment)
    constructor(fragment: TutorialModalFragment) : this(6, fragment)

    override fun run() {
        when (type) {
            0 -> {
                val pb = target as ContentLoadingProgressBar
                pb.d = true
                pb.removeCallbacks(pb.f)
                pb.c = false
                val startTime = pb.a
                val diff = System.currentTimeMillis() - startTime
                // A bar started 200 ms ago is hidden 300 ms later. A startTime of -1 hides it at
                // once.
                if (diff >= 500L || startTime == -1L) {
                    pb.visibility = View.GONE
                } else {
                    // The b flag keeps pb.e from being posted twice.
                    if (!pb.b) {
                        pb.postDelayed(pb.e, 500L - diff)
                        pb.b = true
                    }
                }
            }
            1 -> {
                val zipInputStream = target as ZipInputStream
                h_2.b(zipInputStream)
            }
            3 -> {
                val firebase = target as FirebaseMessaging
                // h() runs only when g.b() returns true.
                if (firebase.g.b()) {
                    firebase.h()
                }
            }
            4 -> {
                val activity = target as MainActivity
                // A false result navigates to the reward error screen.
                if (!activity.mainActivityViewModel.openRewardPortal()) {
                    activity.navController.e(R.id.action_nav_home_to_rewardErrorFragment, null, null)
                }
            }
            5 -> {
                val fragment = target as HomeFragment
                if (fragment.isAdded) {
                    fragment.showPriviRen()
                }
            }
            6 -> {
                val fragment = target as TutorialModalFragment
                val tutorialModel = fragment.viewModel
                // The dialog is dismissed only when it exists and is showing, and only if
                // shouldDismiss is set.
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
