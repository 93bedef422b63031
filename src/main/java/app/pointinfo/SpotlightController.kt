package app.pointinfo

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.takusemba.spotlight.Spotlight
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import kotlinx.coroutines.launch
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

class SpotlightController {
    /**
     * Null until a SpotlightStarter run stores one.
     */
    var spotlight: Spotlight? = null

    /** Spotlights the interest point view once the home screen is back at its top. */
    fun showInterestSpotlight(activity: Activity, anchorView: View, fragment: PointInfoCardFragment) {
        fragment.lifecycleScope.launch {
            spotlightCoroutine(this@SpotlightController, fragment, activity, anchorView)
        }
    }

/**
 * Each step casts the parent fragment and throws unless it is a HomeFragment.
 */
fun resetHomeScreen(fragment: PointInfoCardFragment) {
    // Stop scrolling, close the drawer menu and go back to the top
    (fragment.parentFragment as HomeFragment).nestedScrollView.stopNestedScroll(ViewCompat.TYPE_TOUCH)
    (fragment.parentFragment as HomeFragment).nestedScrollView.stopNestedScroll()
    (fragment.parentFragment as HomeFragment).closeDrawerMenu()
    (fragment.parentFragment as HomeFragment).scrollToTop()
    }
}
