/*
 * Ties the home screen's navigation drawer to the fragment. Drawer state changes toggle the
 * toolbar and the fragment's drawer status. Each opening logs a menu page view and an appearance,
 * then refreshes the reward badge. The unclaimed count comes from the reward SDK only when the
 * app's reward service is enabled and the SDK reports online.
 */
package homecallbacks

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.model.VisibilityState
import app.rat.RatTracker
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class DrawerEventListener(
    private val tracker: RatTracker,
    private val fragment: HomeFragment
) : DrawerLayout.DrawerListener {

    override fun onDrawerStateChanged(newState: Int) {
        // Only the settling phase is handled: an open drawer here is treated as closing (status
        // false, toolbar shown), and any other as opening (status true, toolbar hidden).
        if (newState == DrawerLayout.STATE_SETTLING) {
            if (fragment.homeBinding.drawerLayout.isDrawerOpen(fragment.homeBinding.navigationView)) {
                fragment.updateDrawerStatus(false)
                fragment.changeToolbarVisibility(VisibilityState.VISIBLE)
            } else {
                fragment.updateDrawerStatus(true)
                fragment.changeToolbarVisibility(VisibilityState.HIDE)
            }
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        // Resets the status to true after any close, ending the false value set when an open
        // drawer began to settle.
        fragment.updateDrawerStatus(true)
    }

    /**
     * No per-frame work is done while the drawer moves.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
        tracker.trackPageView("menu")
        tracker.trackAppear("menu", "ptc_app_top_menu")

        if (fragment.rewardBadgeDrawable != null) {
            val badge = fragment.rewardBadgeDrawable!!
            // Assumes the fragment's activity is a MainActivity; the cast throws otherwise.
            val mainActivityViewModel = ((fragment.activity) as MainActivity).mainActivityViewModel
            // The badge shows the unclaimed count only while the reward SDK is usable and online.
            var unclaimed = -1
            if (!mainActivityViewModel.appServices.rewardSdkService.isDisabled()) {
                if (RakutenReward.status == RakutenRewardSDKStatus.ONLINE) {
                    unclaimed = RakutenReward.user.unclaimed
                }
            }
            // -1 means no count. For example, a disabled service or an offline SDK leaves -1 and
            // the badge shows 0, while an online count of 3 shows 3.
            badge.setCount(if (unclaimed < 0) 0 else unclaimed)
        }

        // Runs even when there is no badge drawable, passing the fragment's own visibility choice
        // back to it.
        fragment.changeBadgeDrawable(fragment.getBadgeVisibility())
    }
}
