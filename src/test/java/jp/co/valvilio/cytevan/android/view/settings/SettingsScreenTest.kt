package jp.co.valvilio.cytevan.android.view.settings

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LocalAppPreferences
import app.storage.LocalTempDb
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.view.ScreenHost
import jp.co.valvilio.cytevan.android.view.copyrights.CopyrightsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings opened in MainActivity's nav host; its rows lead to the language and copyright screens and the OS settings. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Reads a TextView's text by id from the fragment's own view; the !! makes a missing view fail
     * at once instead of comparing against null.
     */
    private fun text(f: SettingsFragment, id: Int) = f.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun themeIsStoredLanguageIsChosenAndCopyrightsOpen() {
        ScreenHost.online(true)
        val activity = ScreenHost.start()
        val settings: SettingsFragment = ScreenHost.open(R.id.nav_settings, activity = activity)

        // One click is expected to store PANDA as the theme, which is read back through
        // LocalAppPreferences over LocalTempDb rather than through prefs.
        settings.requireView().findViewById<SwitchCompat>(R.id.btn_change_app_theme)!!.performClick()
        // This named preferences file is only read later, for the "app_language_setting" key that
        // the language screen writes.
        val prefs = activity.getSharedPreferences("Rakuten Point Club", Context.MODE_PRIVATE)
        assertEquals(Constant.AppTheme.PANDA, Constant.AppTheme.fromValue(LocalAppPreferences(LocalTempDb(activity)).pandaSetting))

        settings.requireView().findViewById<View>(R.id.layout_language_change)!!.performClick()
        // Idling lets the navigation run, so currentDestination is the language screen when it is
        // checked.
        ScreenHost.idle()
        assertEquals(R.id.languageChangeFragment, activity.navController.currentDestination?.id)
        // The current fragment is taken as a plain Fragment because only its view is used; tapping
        // layout_en is expected to store "en".
        ScreenHost.current<androidx.fragment.app.Fragment>(activity).requireView().findViewById<View>(R.id.layout_en)!!.performClick()
        ScreenHost.idle()
        assertEquals("en", prefs.getString("app_language_setting", null))

        // Going up returns to settings, and its label must then show the English selection, so the
        // screen reflects the stored language when it comes back.
        activity.navController.navigateUp()
        ScreenHost.idle()
        val back: SettingsFragment = ScreenHost.current(activity)
        assertEquals(back.getString(R.string.setting_language_selected_en), text(back, R.id.setting_language_selected))
        back.requireView().findViewById<View>(R.id.click_copy_right)!!.performClick()
        ScreenHost.idle()
        val copyrights: CopyrightsFragment = ScreenHost.current(activity)
        assertTrue(copyrights.requireView().findViewById<RecyclerView>(R.id.content)!!.adapter!!.itemCount > 0)
    }

    @Test
    fun pushStatusFollowsTheStoredSettingAndTheOsPermissionAndItsButtonOpensTheOsSettings() {
        ScreenHost.online(true)
        val activity = ScreenHost.start()
        // The push setting is stored before the screen opens, so its first render reads it; with
        // notifications still enabled, the label is pnp_on.
        LocalAppPreferences(LocalTempDb(activity)).setPnpSetting(true)
        val settings: SettingsFragment = ScreenHost.open(R.id.nav_settings, activity = activity)
        assertEquals(settings.getString(R.string.pnp_on), text(settings, R.id.setting_pnp_status))

        // Turns notifications off at the OS level while the stored setting stays true.
        shadowOf(activity.getSystemService(NotificationManager::class.java)!!).setNotificationsEnabled(false)
        // The label is redrawn by calling showPnpStatus directly. With the stored setting on but
        // notifications off, it must show pnp_status_error.
        settings.showPnpStatus()
        ScreenHost.idle()
        assertEquals(settings.getString(R.string.pnp_status_error), text(settings, R.id.setting_pnp_status))

        settings.requireView().findViewById<View>(R.id.setting_pnp_button)!!.performClick()
        // Takes the intent the button started, which must target the app's notification settings
        // with the package name as an extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
