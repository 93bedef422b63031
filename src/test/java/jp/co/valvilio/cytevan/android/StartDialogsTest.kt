/*
 * Checks the dialogs MainActivity shows at start, each test beginning from fresh LocalServers
 * whose forceUpdate body holds the version rules. Versions in the rules are compared with the
 * app's 5.22.0. An exact RECOMMENDED entry for 5.22.0 gives the recommended dialog. A lowest
 * version of 5.22.1, above 5.22.0, gives the forced dialog. A two-part lowest of 5.22 must give
 * neither a crash nor a forced dialog. A rooted-device build tag gives a warning that a ticked
 * never-ask-again choice suppresses at the next start.
 */
package jp.co.valvilio.cytevan.android

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.widget.CheckBox
import android.widget.TextView
import jp.co.valvilio.cytevan.android.AppDriver.idle
import jp.co.valvilio.cytevan.android.AppDriver.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The dialogs MainActivity shows at the start: the update prompt (rules from the JSON file) and the rooted-device warning. */
@RunWith(RobolectricTestRunner::class)
class StartDialogsTest {
    private lateinit var servers: LocalServers

    @Before
    fun setUp() {
        // A new LocalServers for each test, shut down in tearDown, so one test's rules never reach
        // the next.
        servers = LocalServers()
    }

    @After
    fun tearDown() = servers.shutdown()

    @Test
    fun thisVersionMarkedRecommendedIsOfferedAnUpdateOnce() {
        // The lowest supported version, 5.0.0, is below 5.22.0, so only the specific RECOMMENDED
        // entry applies.
        servers.forceUpdate = """{"status":{"android":{"lowest_supported_version":"5.0.0",
            "specific_version":[{"version":"5.22.0","type":"RECOMMENDED"}]}}}"""
        val app = AppDriver.start()
        idleUntil { app.get().recommendedUpdateDialog?.isShowing == true }
        assertEquals(app.get().getString(R.string.recommended_force_update_title),
            shadowOf(app.get().recommendedUpdateDialog!!).title)
        // The negative button declines the update, and the status for this version is kept.
        app.get().recommendedUpdateDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The status is kept for this version: the next check shows nothing again.
        app.get().mainActivityViewModel.checkForceUpdateStatus("5.22.0")
        idle()
        // The second check reuses the dialog object, which stays hidden.
        assertFalse(app.get().recommendedUpdateDialog!!.isShowing)
    }

    @Test
    fun aVersionBelowTheLowestSupportedMustUpdateThroughTheStore() {
        servers.forceUpdate = """{"status":{"android":{"lowest_supported_version":"5.22.1"}}}"""
        val app = AppDriver.start()
        idleUntil { app.get().forcedUpdateDialog?.isShowing == true }
        val prefs = app.get().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        // The forced state is stored under force_update_status_key as FORCED.
        assertEquals("FORCED", prefs.getString("force_update_status_key", null))
        app.get().forcedUpdateDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button opens the store page through a market URI carrying the app's package
        // name.
        assertEquals("market://details?id=jp.co.valvilio.cytevan.android",
            shadowOf(app.get()).nextStartedActivity.dataString)
    }

    @Test
    fun aLowestSupportedVersionOfTwoPartsForcesNoUpdate() {
        servers.forceUpdate = """{"status":{"android":{"lowest_supported_version":"5.22"}}}"""
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Exceptions thrown while the looper runs are collected instead of ending the test. The
        // old handler comes back before the assertions.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val app = AppDriver.start()
        // The fetch's answer is posted as null when no update is forced.
        var answered = false
        // forceUpdateStatus is observed for the whole test, and a null value means the fetch
        // answered with no forced update.
        app.get().mainActivityViewModel.forceUpdateStatus.observeForever { if (it == null) answered = true }
        // The wait ends on whichever comes first, a crash or the null answer.
        idleUntil { crashes.isNotEmpty() || answered }
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(null, app.get().forcedUpdateDialog)
    }

    @Test
    fun aRootedDeviceIsWarnedUntilNeverAskAgainIsTicked() {
        // With test-keys among the build tags, the start shows the rooted-device warning.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys,test-keys")
        try {
            val app = AppDriver.start()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // Tapping the label ticks the checkbox beside it, as the next assertion checks.
            dialog.findViewById<TextView>(R.id.text_root_detection_popup_never_ask_again)!!.performClick()
            assertTrue(dialog.findViewById<CheckBox>(R.id.checkbox_root_detection_popup_never_ask_again)!!.isChecked)
            dialog.findViewById<TextView>(R.id.text_close_dialog)!!.performClick()
            idle()
            val prefs = app.get().getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
            // The default is true, so reading false proves that false was stored.
            assertFalse(prefs.getBoolean("isRootDialogShown", true))
            app.pause().stop().destroy()
            // Resetting the dialog record means that any dialog seen next comes from the second
            // start.
            ShadowDialog.reset()
            AppDriver.start()
            assertEquals(null, ShadowDialog.getLatestDialog())
        } finally {
            // Restores the build tags so later tests run as on an unrooted device.
            ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys")
        }
    }
}
