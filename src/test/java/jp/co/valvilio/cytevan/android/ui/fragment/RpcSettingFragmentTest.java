/*
 * Checks the settings screen by toggling its checkboxes and list rows inside a running
 * RpcMainActivity, then reading the global state they change: the push flag and device id in
 * RpcApp, the theme in RpcThemeSwitcher, the fingerprint flag, and the paths recorded in
 * screens.asked. setUp opens the activity, selects menu 905, pumps and only then looks the
 * fragment up by tag, so every test starts with the settings page shown. These are process-wide
 * singletons, so each test sets the values it depends on before acting. tearDown turns the
 * fingerprint service off again, because the row count depends on it.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.FingerPrintUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcPushSettingChangedDialog;
import jp.co.valvilio.sdtd.user.LoginManager;
import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings (905): push on/off with its server call, fingerprint, the theme boxes, the rows that open other pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcSettingFragmentTest {
    /**
     * Holds the activity under test, a map of canned responses keyed by request path (answers),
     * and the paths the app requested (asked).
     */
    private final RpcMainScreens screens = new RpcMainScreens();
    private RpcMainActivity activity;
    private RpcSettingFragment settings;

    @Before
    public void setUp() throws Exception {
        activity = screens.open();
        activity.onMenuClick(905);
        // The menu click's work runs only when pumped, so the tag lookup below would not find the
        // settings fragment without this step.
        RpcMainScreens.pump();
        settings = (RpcSettingFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcSettingFragment.TAG);
    }

    @After
    public void tearDown() throws Exception {
        // The fingerprint service is a shared singleton; left on, it would add a row and break the
        // 8-row count in rowsOpenHelpAndTerms.
        LoginManager.getInstance().getFingerprintService().setEnabled(false);
        screens.close();
    }

    /**
     * Looks inside the current fragment's view, so it must be called again after the settings
     * fragment has been rebuilt.
     */
    private CheckBox box(int id) {
        return settings.getView().findViewById(id);
    }

    /**
     * Returns the "on_off" argument of the first RpcPushSettingChangedDialog found ("on" or
     * "on_error" in these tests), or null when no such dialog is attached.
     */
    private String pushDialogState() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RpcPushSettingChangedDialog) {
                return f.getArguments().getString("on_off");
            }
        }
        return null;
    }

    @Test
    public void pushOnRegistersWithThePushServerThenOffUnregisters() throws Exception {
        // Both push endpoints answer with an empty JSON object, and push starts off, so checking
        // the box follows the turn-on path.
        screens.answers.put("/pnp/android/register", new MockResponse().setBody("{}"));
        screens.answers.put("/pnp/android/unregister", new MockResponse().setBody("{}"));
        RpcApp.getInstance().setPushEnabled(false);

        box(R.id.setting_push_checkbox).setChecked(true);
        // Pumped so that the register call finishes and its dialog is attached before the asserts.
        RpcMainScreens.pump();
        assertEquals("on", pushDialogState());
        assertTrue(RpcApp.getInstance().isPushEnabled());
        assertEquals("fcm-token-1", RpcApp.deviceId);
        assertTrue(screens.asked.contains("/pnp/android/register"));
        // The box must be usable again once the call has finished.
        assertTrue(box(R.id.setting_push_checkbox).isEnabled());

        box(R.id.setting_push_checkbox).setChecked(false);
        RpcMainScreens.pump();
        assertFalse(RpcApp.getInstance().isPushEnabled());
        assertTrue(screens.asked.contains("/pnp/android/unregister"));
    }

    @Test
    public void aRefusedRegistrationTellsTheErrorAndForgetsTheDevice() throws Exception {
        // The 500 status makes registration fail.
        screens.answers.put("/pnp/android/register", new MockResponse().setResponseCode(500).setBody("{}"));
        RpcApp.getInstance().setPushEnabled(false);
        // The device id is preset so that the assertNull below shows that the failure clears it,
        // and not merely that it was never set.
        RpcApp.deviceId = "old";

        box(R.id.setting_push_checkbox).setChecked(true);
        RpcMainScreens.pump();
        assertEquals("on_error", pushDialogState());
        assertNull(RpcApp.deviceId);
        assertFalse(RpcApp.getInstance().isPushEnabled());
        assertTrue(box(R.id.setting_push_checkbox).isEnabled());
    }

    @Test
    public void theThemeBoxesExcludeEachOther() {
        // Starts from Default so that the first assert depends only on the panda box.
        RpcThemeSwitcher.setAppTheme(RpcThemeSwitcher.AppTheme.Default);
        box(R.id.setting_theme_panda_checkbox).setChecked(true);
        assertEquals(RpcThemeSwitcher.AppTheme.Panda, RpcThemeSwitcher.getAppTheme());
        // the main screen takes the theme's colours at once
        assertEquals(activity.getColor(R.color.app_header_panda),
                ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());

        // Checking the simple box selects Monotone and unchecks panda, so at most one theme box is
        // checked at a time.
        box(R.id.setting_theme_simple_checkbox).setChecked(true);
        assertEquals(RpcThemeSwitcher.AppTheme.Monotone, RpcThemeSwitcher.getAppTheme());
        assertFalse(box(R.id.setting_theme_panda_checkbox).isChecked());

        // Unchecking simple returns to Default; it does not bring back the earlier Panda theme.
        box(R.id.setting_theme_simple_checkbox).setChecked(false);
        assertEquals(RpcThemeSwitcher.AppTheme.Default, RpcThemeSwitcher.getAppTheme());
    }

    @Test
    public void aRowReboundAsAnotherSettingLeavesTheOtherSettingAlone() throws Exception {
        // Push off and Panda on make any wrongly fired listener visible: a push toggle would show
        // a dialog and call register, and a theme toggle would change the theme.
        RpcApp.getInstance().setPushEnabled(false);
        RpcThemeSwitcher.setAppTheme(RpcThemeSwitcher.AppTheme.Panda);
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        // the theme row's view reused for the push row, then for the theme row again
        View row = adapter.getView(1, null, list);
        // Position 0 is the push row, so this rebinds the theme row's view as a push row; the
        // theme must stay Panda.
        adapter.getView(0, row, list);
        assertEquals(RpcThemeSwitcher.AppTheme.Panda, RpcThemeSwitcher.getAppTheme());
        // Binding the same view back to the theme row must not fire the push listener, which the
        // two asserts below check.
        adapter.getView(1, row, list);
        RpcMainScreens.pump();
        assertNull(pushDialogState());
        assertFalse(screens.asked.contains("/pnp/android/register"));
    }

    @Test
    public void rowsOpenHelpAndTerms() throws Exception {
        ListView list = settings.getListView();
        FragmentManager fm = activity.getSupportFragmentManager();
        // without fingerprint sign-in: push, theme, help, opinion, version, app info, licences, terms
        assertEquals(8, list.getAdapter().getCount());
        // Index 2 is the help row in the order listed above.
        list.performItemClick(list.getChildAt(2), 2, 2);
        RpcMainScreens.pump();
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof RpcHelpFragment);

        fm.popBackStackImmediate();
        // Popping rebuilds the settings view, so the old ListView no longer belongs to the screen
        // and is fetched again.
        list = ((RpcSettingFragment) fm.findFragmentByTag(RpcSettingFragment.TAG)).getListView();
        RpcMainScreens.pump();
        // The last of the 8 rows is terms.
        list.performItemClick(list.getChildAt(7), 7, 7);
        RpcMainScreens.pump();
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof RpcTermConditionFragment);
    }

    @Test
    public void withFingerprintSignInItsRowSetsTheFlagAndTheRowsStillOpenTheirPages() throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        LoginManager.getInstance().getFingerprintService().setEnabled(true);
        // The service is enabled before the settings page is rebuilt, so the new list includes the
        // fingerprint row.
        fm.popBackStackImmediate();
        activity.onMenuClick(905);
        RpcMainScreens.pump();
        settings = (RpcSettingFragment) fm.findFragmentByTag(RpcSettingFragment.TAG);
        ListView list = settings.getListView();
        // 9 rows: the 8 above plus fingerprint.
        assertEquals(9, list.getAdapter().getCount());

        box(R.id.setting_fingerprint_verification_checkbox).setChecked(false);
        // The row writes straight to FingerPrintUtility; no pump is needed between the click and
        // the check.
        assertFalse(FingerPrintUtility.getInstance().isFingerPrintEnabled());
        box(R.id.setting_fingerprint_verification_checkbox).setChecked(true);
        assertTrue(FingerPrintUtility.getInstance().isFingerPrintEnabled());

        // App info is at index 5 in the 8-row list; the fingerprint row comes before it, which
        // moves it to index 6.
        list.performItemClick(list.getChildAt(6), 6, 6);
        RpcMainScreens.pump();
        assertTrue(fm.findFragmentById(R.id.content_frame) instanceof RpcAppInfoFragment);
    }
}
