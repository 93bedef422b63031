/*
 * Covers the notification box screen, opened by ScreenHost in MainActivity's nav host. open starts
 * the activity and stores the push setting through LocalAppPreferences before it navigates to the
 * box. The tests play the push service's part by calling the historyListener held by the app
 * component's pushHistorySync with pages built by page(). After each call, ScreenHost.idle lets
 * the list update. The tests then check the adapter's row count, the box's currentPage, or a
 * status text.
 */
package jp.co.valvilio.cytevan.android.view.notificationbox

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LocalAppPreferences
import app.storage.LocalTempDb
import com.valvilio.tech.mobile.push.model.HistoryData
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notification box opened in MainActivity's nav host: its checks before loading, and the history
 * pages the push service hands it (the next page is asked for when the last row scrolls into view).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationBoxScreenTest {

    private fun open(pnpOn: Boolean): NotificationBoxFragment {
        val activity = ScreenHost.start()
        // Written before ScreenHost.open, so the box's checks on opening see this value.
        LocalAppPreferences(LocalTempDb(activity)).setPnpSetting(pnpOn)
        return ScreenHost.open(R.id.notification_box_fragment, activity = activity)
    }

    /**
     * Ten HistoryData rows with ids r{from} to r{from+9}, so page(0) gives r0 to r9 and page(10)
     * gives r10 to r19. Every row has the same timestamp and unread state, plus a JSON payload
     * with its own message and url.
     */
    private fun page(from: Int) = (from until from + 10).map {
        HistoryData("r$it", "android", "phone", 1_700_000_000_000L, "unread", """{"message":"Notice $it","url":"https://n.example/$it","type":"news","rid":"r$it"}""")
    }

    @Test
    fun offlineOrWithPushOffItSaysWhyAndLoadsNothing() {
        ScreenHost.online(false)
        val offline = open(pnpOn = true)
        assertTrue(ScreenHost.shows(offline.requireView(), offline.getString(R.string.notification_box_pnp_server_error)))

        ScreenHost.online(true)
        val pushOff = open(pnpOn = false)
        assertTrue(ScreenHost.shows(pushOff.requireView(), pushOff.getString(R.string.notification_box_pnp_off)))
    }

    @Test
    fun historyPagesFillTheListAndTheLastRowAsksForTheNextPage() {
        ScreenHost.online(true)
        val box = open(pnpOn = true)
        val sync = (box.requireActivity().application as CyteVanApplication).appComponent.pushHistorySync
        // The !! requires the box to have registered its listener when it opened.
        sync.historyListener!!.receivePushedHistories(page(0), Constant.PnpResultType.API_SUCCESS)
        ScreenHost.idle()
        val list = box.requireView().findViewById<RecyclerView>(R.id.notification_box_list)!!
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)

        // Bringing row 9, the last row of the first page, into view should make the box ask for
        // the next page, so currentPage reads 2.
        list.scrollToPosition(9)
        ScreenHost.idle()
        assertEquals(2, box.currentPage)
        sync.historyListener!!.receivePushedHistories(page(10), Constant.PnpResultType.API_SUCCESS)
        ScreenHost.idle()
        // 10 rows from page(0) plus 10 from page(10) make 20.
        assertEquals(20, list.adapter!!.itemCount)

        // A failed later page keeps the list as it is.
        sync.historyListener!!.receivePushedHistories(null, Constant.PnpResultType.API_FAIL)
        assertEquals(20, list.adapter!!.itemCount)
    }

    @Test
    fun scrollingAtTheLastRowAsksForTheNextPageOnceUntilItArrives() {
        ScreenHost.online(true)
        val box = open(pnpOn = true)
        val sync = (box.requireActivity().application as CyteVanApplication).appComponent.pushHistorySync
        sync.historyListener!!.receivePushedHistories(page(0), Constant.PnpResultType.API_SUCCESS)
        ScreenHost.idle()
        val list = box.requireView().findViewById<RecyclerView>(R.id.notification_box_list)!!
        list.scrollToPosition(9)
        ScreenHost.idle()
        // Moving one pixel up and back down while page 2 is still pending must not ask again, so
        // currentPage stays 2.
        list.scrollBy(0, -1)
        list.scrollBy(0, 1)
        ScreenHost.idle()
        assertEquals(2, box.currentPage)
    }

    @Test
    fun aResultThatArrivesAfterTheBoxIsClosedIsDropped() {
        ScreenHost.online(true)
        val box = open(pnpOn = true)
        val sync = (box.requireActivity().application as CyteVanApplication).appComponent.pushHistorySync
        (box.requireActivity() as MainActivity).navController.popBackStack()
        ScreenHost.idle()
        // the closed box no longer hears the push service, so a late answer reaches no detached screen
        sync.historyListener?.receivePushedHistories(null, Constant.PnpResultType.API_FAIL)
        assertNull(sync.historyListener)
    }

    @Test
    fun anEmptyFirstPageSaysThereIsNothing() {
        ScreenHost.online(true)
        val box = open(pnpOn = true)
        (box.requireActivity().application as CyteVanApplication).appComponent.pushHistorySync.historyListener!!
            .receivePushedHistories(emptyList(), Constant.PnpResultType.API_SUCCESS)
        ScreenHost.idle()
        assertTrue(ScreenHost.shows(box.requireView(), box.getString(R.string.notification_box_no_item)))
    }
}
