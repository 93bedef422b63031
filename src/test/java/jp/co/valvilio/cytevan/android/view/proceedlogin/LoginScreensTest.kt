/*
 * Tests the login screens offline. The first test registers fragment lifecycle callbacks before
 * navigating, so it captures ProceedLoginFragment's pager adapter the moment that fragment's view
 * is created, even though the app then moves on to the login error screen. The second test starts
 * offline on the error screen and checks that its reload does nothing.
 */
package jp.co.valvilio.cytevan.android.view.proceedlogin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.ScreenHost
import jp.co.valvilio.cytevan.android.view.error.LoginErrorFragment
import jp.co.valvilio.cytevan.android.view.proceedlogin.item.TutorialCarouselItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login screen with its tutorial pages, and the login error screen, offline. Signing in online
 * (from "Log in" through the browser to home) is StartTest's, through AppDriver.signIn.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    @Test
    fun theLoginScreenSetsUpItsTutorialPagesAndOfflineGoesOnToTheErrorScreen() {
        ScreenHost.online(false)
        val activity = ScreenHost.start()
        var pages: FragmentStatePagerAdapter? = null
        // The false flag means only fragments directly in this manager report, not their children.
        ScreenHost.current<Fragment>(activity).parentFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, s: Bundle?) {
                    // The adapter is captured here because, once idle, the nav controller has
                    // already left this screen.
                    if (f is ProceedLoginFragment) pages = v.findViewById<ViewPager>(R.id.tutorial_view_paper)!!.adapter as FragmentStatePagerAdapter
                }
            }, false)

        activity.navController.navigate(R.id.proceedLoginFragment)
        ScreenHost.idle()

        // Five tutorial pages, and the last one (index 4) is a TutorialCarouselItemFragment.
        assertEquals(5, pages!!.count)
        assertTrue(pages!!.getItem(4) is TutorialCarouselItemFragment)
        // Offline, the login screen hands over to the login error destination.
        assertEquals(R.id.loginErrorFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theStartShowsTheLoginErrorScreenWhoseReloadWaitsForTheNetwork() {
        ScreenHost.online(false)
        val activity = ScreenHost.start()
        assertEquals(R.id.loginErrorFragment, activity.navController.currentDestination?.id)
        val error: LoginErrorFragment = ScreenHost.current(activity)
        // The !! fails if the error screen's layout lacks the reload view.
        val reload = error.requireView().findViewById<View>(R.id.generic_reload)!!
        reload.performClick()
        ScreenHost.idle()
        // Offline the reload starts nothing: no spinner, reload still enabled, still this screen.
        assertEquals(View.GONE, error.requireView().findViewById<View>(R.id.error_loading_view)!!.visibility)
        assertTrue(reload.isEnabled)
        assertEquals(R.id.loginErrorFragment, activity.navController.currentDestination?.id)
    }
}
