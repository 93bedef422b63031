/*
 * Tests home's navigation drawer under Robolectric: each test starts a signed-in member against a
 * fresh local server through AppDriver, opens the drawer from the start edge, and then checks
 * either the drawer's labels or what its rows open. The labels test inflates a second copy of the
 * drawer layout, runs the nav service's seven label setters on it, and compares all its TextView
 * texts, in tree order, with those of the drawer home shows. The click test checks that one row
 * opens its page in the in-app web view and closes the drawer, and that another row shows the
 * logout prompt.
 */
package jp.co.valvilio.cytevan.android

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.DrawerMenuBinding
import jp.co.valvilio.cytevan.android.AppDriver.idle
import jp.co.valvilio.cytevan.android.AppDriver.shown
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Home's navigation drawer: its rows' labels, and its items open their pages in the in-app web view, or the logout prompt. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private lateinit var servers: LocalServers

    @Before
    fun setUp() {
        // Each test gets a new server, and tearDown shuts it down and restores the URLs its
        // constructor pointed at it.
        servers = LocalServers()
    }

    @After
    fun tearDown() = servers.shutdown()

    /** A signed-in member's home with its navigation drawer opened. */
    private fun openDrawer(): Pair<ActivityController<MainActivity>, HomeFragment> {
        val app = AppDriver.startSignedIn(servers)
        val home = shown(app.get()) as HomeFragment
        home.drawerLayout.openDrawer(Gravity.START)
        idle()
        return app to home
    }

    @Test
    fun eachRowShowsTheLabelTheLanguageSettersGiveIt() {
        val (app, home) = openDrawer()
        // The same layout with every label set as a language change sets them.
        val labelled = DrawerMenuBinding.bind(LayoutInflater.from(app.get()).inflate(R.layout.nav_drawer_item, null))
        with(home.navUIService) {
            setGroupInformationLabels(labelled, app.get()); setInvestLabels(labelled, app.get())
            setMemberLabels(labelled, app.get()); setOtherLabels(labelled, app.get()); setEarnLabels(labelled, app.get())
            setRelatedServiceLabels(labelled, app.get()); setUseLabels(labelled, app.get())
        }
        val expected = labels(labelled.root)
        // After the setters, 33 of the copy's TextViews carry a label; the comparison below also
        // checks the empty ones, and in order.
        assertEquals(33, expected.count { it.isNotEmpty() })
        assertEquals(expected, labels(home.navDrawerItemBinding.root))
    }

    /**
     * Collects texts depth-first in child order, so both trees need the same shape for their lists
     * to match.
     */
    private fun labels(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { labels(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun drawerItemsOpenTheirPagesAndTheLogoutPrompt() {
        val (app, home) = openDrawer()
        home.navDrawerItemBinding.dateText.performClick()
        idle(1000)
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START))
        val page = shown(app.get()) as InAppWebViewFragment
        assertEquals("https://point.portal.example/exchange/?l-id=point_header_exchange_app",
            page.arguments?.getString("https://developer.android.com/"))

        // Pops back to home without popping home itself, so the second click goes through the same
        // home object's drawer binding.
        app.get().navController.popBackStack(R.id.nav_home, false)
        idle()
        home.navDrawerItemBinding.statusText.performClick()
        idle()
        assertEquals(app.get().getString(R.string.auth_logout_title),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
