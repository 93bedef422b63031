/*
 * Exercises the signed-in RpcMainActivity against one MockWebServer. The dispatcher answers the
 * ping path with pingAnswer, gives fixed JSON for the drawer list, the notification count and the
 * app version, and returns 404 for anything else. setUp writes the ping endpoint into the app's
 * mutable manifest metadata, points LocalServerApp at the server, then signs in, sets the token
 * and saves the login version. open() builds the activity and pumps the looper, and top() reads
 * the fragment in content_frame. latestVersion and pingAnswer are volatile because the dispatcher
 * reads them on server threads.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import jp.co.valvilio.cytevan.android.ProcessStart;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.reward.RewardActionManager;
import jp.co.valvilio.cytevan.android.model.util.ForceLogoutManager;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcVersionUpDialog;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcCopyRightFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcWebViewFragment;
import jp.co.valvilio.sdtd.pointcard.sdk.RPCInitActivity;
import jp.co.valvilio.sdtd.user.LoginManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in main shell: fragments by menu code, badges, push extras, dialogs, the startup ping, force logout, barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcMainShellTest {

    /**
     * Each test instance gets a fresh server and port.
     */
    private final MockWebServer server = new MockWebServer();
    /** The newest app version the version API names. */
    private volatile String latestVersion = "3.11.1";
    /**
     * By default the ping answers 200 with an empty JSON object; the maintenance test swaps in a
     * 503.
     */
    private volatile MockResponse pingAnswer = new MockResponse().setBody("{}");
    /**
     * Resource strings are read in setUp, where a context exists. They are used both in the drawer
     * JSON and in the expectations.
     */
    private String item5;
    private String item15;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        item5 = app.getString(R.string.drawer_menu_item5);
        item15 = app.getString(R.string.drawer_menu_item15);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only the ping is matched by prefix, since its endpoint is server.url("/ping").
                // The other paths are matched by contains, so the host rewrite and any query
                // string still match.
                if (path.startsWith("/ping")) {
                    return pingAnswer;
                } else if (path.contains("url_json_drawer_list")) {
                    // Two groups: "Top" with Home, and "News" with the item5 entry linked to
                    // rewardCenter and the item15 entry linked to notice. The badge test reads the
                    // second group.
                    return new MockResponse().setBody("{\"data_v381\":[{\"title\":\"Top\",\"list\":[{\"title\":\"Home\","
                            + "\"link\":\"home\"}]},{\"title\":\"News\",\"list\":[{\"title\":\"" + item5
                            + "\",\"link\":\"rewardCenter\"},{\"title\":\"" + item15 + "\",\"link\":\"notice\"}]}]}");
                } else if (path.contains("url_rse_notifications")) {
                    // The count is a JSON string, and the badge test expects the text "3".
                    return new MockResponse().setBody("{\"count\":\"3\"}");
                } else if (path.contains("url_json_appversion4x")) {
                    // The Android field carries latestVersion, so a test can raise it before the
                    // activity asks.
                    return new MockResponse().setBody("{\"data\":[{\"Android\":\"" + latestVersion + "\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // getInternalMutablePackageInfo exposes the installed manifest metadata, so the ping
        // endpoint can be changed at run time.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("com.valvilio.tech.mobile.ping.endpoint", server.url("/ping").toString());
        // The ping metadata is written before startOn runs ProcessStart with the server's address.
        RpcMainActivityTest.LocalServerApp.startOn(server);
        // Signed in as the login hand-off leaves it.
        LoginManager.getInstance().getLoginService().login("member", "secret");
        // Together with the login above and the saved login version below, this leaves every test
        // starting signed in.
        AppConfig.INSTANCE.setToken("token-1");
        ForceLogoutManager.saveLoginVersion(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Twenty rounds of a 20 ms sleep plus a looper idle, about 400 ms, let responses from server
     * threads reach the main looper.
     */
    private static void pump() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Tests pass null for a plain start and an Intent with extras for a push open.
     */
    private RpcMainActivity open(Intent intent) throws Exception {
        RpcMainActivity activity = Robolectric.buildActivity(RpcMainActivity.class, intent).setup().get();
        pump();
        return activity;
    }

    /**
     * Committing pending transactions first means the fragment in content_frame reflects the last
     * switch without idling the looper.
     */
    private static Fragment top(RpcMainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void menuCodesFromTheScreensShowTheirFragments() throws Exception {
        RpcMainActivity activity = open(null);
        // switchFragment, openFragment and onFragmentClick each take a numeric menu code. Codes
        // 401 and 801 both show RpcWebViewFragment: 401 with a URL from a string resource, 801
        // with the "url" from the passed Bundle.
        activity.getFragmentClickListener().switchFragment(401);
        assertTrue(top(activity) instanceof RpcWebViewFragment);
        assertEquals(activity.getString(R.string.link_url_velrizo_history), top(activity).getArguments().getString("url"));

        activity.getFragmentClickListener().openFragment(902);
        // Code 902 is also expected to set the action-bar subtitle to the setting_8 string.
        assertTrue(top(activity) instanceof RpcCopyRightFragment);
        assertEquals(activity.getString(R.string.setting_8), ((TextView) activity.findViewById(R.id.ab_sub_title)).getText());

        Bundle page = new Bundle();
        page.putString("url", "https://app.example/page");
        activity.getFragmentClickListener().onFragmentClick(801, page, 0);
        assertTrue(top(activity) instanceof RpcWebViewFragment);
        assertEquals("https://app.example/page", top(activity).getArguments().getString("url"));
    }

    /** Lets the drawer's slide run: it advances as the screen draws. */
    private static void settle(RpcMainActivity activity) {
        // The drawer's slide advances only as the screen draws, so the decor view is drawn 60
        // times with 20 ms of looper time between draws. The bitmap is at least 1 by 1, because
        // createBitmap rejects a zero size when the decor has not been laid out.
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    /**
     * Reads the visibility of a view inside a group row's inner entry list.
     */
    private static int shown(View row, int id) {
        return row.findViewById(R.id.item_drawer_menu_list_view).findViewById(id).getVisibility();
    }

    @Test
    public void theBadgesFollowTheFirstMenuOpenTheNoticesAndTheMissions() throws Exception {
        // The device id is set before the activity opens, as the push registration would leave it.
        RpcApp.deviceId = "device-1"; // as the push registration leaves it
        RpcMainActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ab_new).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ab_barcode_new).getVisibility());

        // the first open of the menu clears the "new" marks
        View menuButton = activity.findViewById(R.id.ab_item_drawer);
        // The drawer is opened and closed, with the slide settled after each. The marks are
        // expected to clear on this first open.
        menuButton.performClick();
        settle(activity);
        menuButton.performClick();
        settle(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.ab_new).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ab_barcode_new).getVisibility());

        // later opens show the notice count and the missions waiting to be claimed
        RewardActionManager.getInstance().logAction("mission-1");
        menuButton.performClick();
        settle(activity);
        // Child 1 is the "News" group, the second in the drawer JSON. Its entries carry the notice
        // and reward badges.
        View news = ((android.widget.ListView) activity.findViewById(R.id.drawer_menu_list)).getChildAt(1);
        assertEquals("3", ((TextView) news.findViewById(R.id.ab_notice_badgetxt)).getText().toString());
        assertEquals(View.VISIBLE, shown(news, R.id.ab_notice_badgetxt));
        int unclaimed = jp.co.valvilio.reward.rewardsdk.api.RakutenReward.getInstance().getUser().getUnclaimed();
        assertTrue(unclaimed > 0);
        // The reward badge must match the SDK's unclaimed count, whatever it is, not a fixed
        // number.
        assertEquals(String.valueOf(unclaimed), ((TextView) news.findViewById(R.id.ab_reward_badgetxt)).getText().toString());
        assertEquals(View.VISIBLE, shown(news, R.id.ab_reward_badgetxt));
    }

    @Test
    public void pushOpenExtrasOpenTheWebViewAtTheUrl() throws Exception {
        // Only the url extra is asserted on; the message, rid and when extras come along as a push
        // open would carry them.
        Intent push = new Intent().putExtra("url", "https://app.example/news").putExtra("message", "News")
                .putExtra("rid", "r1").putExtra("when", 7);
        RpcMainActivity activity = open(push);
        assertTrue(top(activity) instanceof RpcWebViewFragment);
        assertEquals("https://app.example/news", top(activity).getArguments().getString("url"));

        // a push opened while the web view shows loads its page there
        activity.onNewIntent(new Intent().putExtra("url", "https://app.example/sale"));
        pump();
        RpcWebViewFragment web = (RpcWebViewFragment) top(activity);
        assertEquals("https://app.example/sale", shadowOf(web.mWebView).getLastLoadedUrl());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theUpdateDialogShowsOnceForItsVersionAndANewerVersionAsksToUpdate() throws Exception {
        // Raising the version the API names is expected to bring up two dialogs: the update
        // dialog, tagged tag_for_update_dialog, and an RpcVersionUpDialog, tagged version.
        latestVersion = "3.12.0";
        ActivityController<RpcMainActivity> controller =
                Robolectric.buildActivity(RpcMainActivity.class).setup();
        pump();
        RpcMainActivity activity = controller.get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_for_update_dialog"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("version") instanceof RpcVersionUpDialog);
        // its button opens the update page
        androidx.fragment.app.DialogFragment update = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("tag_for_update_dialog");
        ((androidx.appcompat.app.AlertDialog) update.getDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        // The update button is expected to put the update link into the fragment in content_frame.
        assertEquals(activity.getString(R.string.update_dialog_button_link), top(activity).getArguments().getString("url"));

        // shown once: the next start leaves it out
        RpcMainActivity again = open(null);
        // The second open in the same test shares the saved preferences, so the update dialog must
        // not appear again for this version.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("tag_for_update_dialog"));
    }

    @Test
    public void theFourthStartAfterAVersionUpAsksForFeedbackWhoseYesOpensTheOpinionPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // three starts counted since the version up
        app.getSharedPreferences(app.getPackageName() + ".feedback", 0).edit()
                .putBoolean("version_up_count_flag", true).putInt("version_up_count", 4).commit();
        // The preferences in the ".feedback" file are written before this open, and this open is
        // expected to show the dialog tagged "dialog".
        RpcMainActivity activity = open(null);
        android.app.Dialog feedback = ((androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        feedback.findViewById(R.id.positive_button).performClick();
        // Yes starts an activity whose data is the opinion-page URL.
        assertEquals(activity.getString(R.string.link_url_anyopinion), shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(open(null).getSupportFragmentManager().findFragmentByTag("dialog")); // counting starts again
    }

    @Test
    public void aLoginFromAListedOlderVersionIsForcedOut() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the push SDK as the process starts it, its servers here: the sign-out unregisters the device
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The push SDK's domains point at this server, which answers them with 404, so the
        // sign-out's unregister calls go nowhere else.
        metaData.putString("com.valvilio.tech.mobile.push.RaeDomain", server.url("/rae").toString());
        metaData.putString("com.valvilio.tech.mobile.push.ApicDomain", server.url("/apic").toString());
        // The process start runs again so that it picks up the changed metadata.
        ProcessStart.createProviders(server.url("/").toString());
        // Clearing this preference removes what it held, including anything saved for the login in
        // setUp.
        app.getSharedPreferences("latestLoginVersionsPreference", 0).edit().clear().commit();
        // last run under 2.0.0, before the listed 2.1.0
        ForceLogoutManager.saveActivateVersion(app, "2.0.0");
        RpcMainActivity activity = open(null);
        // A forced logout is expected to finish the activity, drop the token and sign out the
        // login service.
        assertTrue(activity.isFinishing());
        assertNull(AppConfig.INSTANCE.getToken());
        assertFalse(LoginManager.getInstance().getLoginService().isLoggedIn());
    }

    @Test
    public void aLogoutEndsTheRewardLogin() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RewardActionManager.getInstance().onLoginSuccess(app);
        // Logging out right after a successful reward login must leave the reward manager signed
        // out.
        RewardActionManager.getInstance().logout(app);
        assertFalse(RewardActionManager.getInstance().isLoggedIn()); // the drawer shows the reward mark again
    }

    @Test
    public void theBarcodeButtonOpensThePointCardSdk() throws Exception {
        RpcMainActivity activity = open(null);
        // The barcode badge is visible at start. The click must start RPCInitActivity and clear
        // both the static flag and the badge.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ab_barcode_badge).getVisibility());
        activity.findViewById(R.id.ab_item_barcode).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RPCInitActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(RpcApp.isNewBarcodeBadge);
        assertEquals(View.GONE, activity.findViewById(R.id.ab_barcode_badge).getVisibility());
    }

    @Test
    public void aMaintenancePingAnswerShowsItsMessageAndOkClosesTheApp() throws Exception {
        // A 503 with a JSON "m" field is expected to put that text in a dialog.
        pingAnswer = new MockResponse().setResponseCode(503).setBody("{\"m\":\"Down for maintenance\"}");
        RpcMainActivity activity = open(null);
        TextView message = null;
        // Pumps up to 25 times, about 10 seconds in all, until the latest dialog's message view
        // shows the text. If no dialog ever appears, message stays null and the next line throws
        // instead of failing an assertion.
        for (int i = 0; i < 25 && (message == null || !"Down for maintenance".contentEquals(message.getText())); i++) {
            pump();
            Dialog dialog = ShadowDialog.getLatestDialog();
            message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        }
        assertEquals("Down for maintenance", message.getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the OK click lets the close run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
