package app.pointinfo

import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.PointInfoCardFragment

class SpotlightController {
    /**
     * Null until a SpotlightStarter run stores one.
     */
    var spotlight: q9.a_2? = null

/**
 * Each step casts the parent fragment and throws unless it is a HomeFragment.
 */
fun resetHomeScreen(fragment: PointInfoCardFragment) {
    // Stop scrolling, close the drawer menu and go back to the top
    (fragment.parentFragment as HomeFragment).nestedScrollView.o(0)
    (fragment.parentFragment as HomeFragment).nestedScrollView.stopNestedScroll()
    (fragment.parentFragment as HomeFragment).closeDrawerMenu()
    (fragment.parentFragment as HomeFragment).scrollToTop()
    }
}
