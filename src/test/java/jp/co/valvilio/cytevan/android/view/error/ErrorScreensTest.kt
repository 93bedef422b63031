/*
 * Drives two error screens with the device set offline. It opens the reward error fragment through
 * ScreenHost and checks that its reload leaves the loading view hidden. It then shows home's half
 * modal on a started activity and follows it through showing, reload and dismissal, checking the
 * single instance that getOrCreate hands out.
 */
package jp.co.valvilio.cytevan.android.view.error

import android.os.Bundle
import android.view.View
import android.widget.TextView
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reward error screen (the graph's rewardErrorFragment) and home's no-connection half modal. */
@RunWith(RobolectricTestRunner::class)
class ErrorScreensTest {

    @Test
    fun rewardErrorShowsItsTitleAndOfflineReloadStartsNothing() {
        // Offline has to be set before the screen opens, because the reload click further down
        // relies on it to start nothing.
        ScreenHost.online(false)
        val error: RewardErrorFragment = ScreenHost.open(R.id.rewardErrorFragment)
        assertTrue(ScreenHost.shows(error.requireView(), error.getString(R.string.title_reward)))
        error.requireView().findViewById<View>(R.id.generic_reload)!!.performClick()
        ScreenHost.idle()
        assertEquals(View.GONE, error.requireView().findViewById<View>(R.id.error_loading_view)!!.visibility)
    }

    @Test
    fun theHalfModalShowsOnceStaysOfflineOnReloadAndIsGoneWhenDismissed() {
        ScreenHost.online(false)
        val activity = ScreenHost.start()
        // getOrCreate can return null, so the result is forced; the modal's own tag is used when
        // it is shown.
        val modal = HomeScreenHalfModalErrorFragment.getOrCreate(Bundle())!!
        modal.show(activity.supportFragmentManager, modal.tag)
        ScreenHost.idle()
        assertTrue(HomeScreenHalfModalErrorFragment.isCreated())
        // While the modal is created, a second getOrCreate returns the same instance rather than a
        // new one.
        assertEquals(modal, HomeScreenHalfModalErrorFragment.getOrCreate(Bundle()))
        assertTrue(modal.requireView().findViewById<TextView>(R.id.tv_error_title)!!.text.isNotEmpty())

        modal.requireView().findViewById<View>(R.id.generic_reload)!!.performClick()
        ScreenHost.idle()
        // With no connection, the reload keeps the modal on screen instead of dismissing it.
        assertTrue(modal.isAdded)

        modal.dismiss()
        ScreenHost.idle()
        // Once dismiss has run and the looper is idle, isCreated turns false, so the next
        // getOrCreate starts a fresh modal.
        assertFalse(HomeScreenHalfModalErrorFragment.isCreated())
    }
}
