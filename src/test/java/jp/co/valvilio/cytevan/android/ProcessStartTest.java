/*
 * Checks the SDKs that the manifest's providers set up through ProcessStart.createProviders, then
 * follows push from a signed-in start into the notification box. The push tests, with Play
 * services shadowed as present, each create LocalServers and start through
 * AppDriver.startSignedInWithPushServer. They wait with idleUntil on the stored push setting or on
 * the request paths the server recorded. Then they reopen MainActivity with the notification-box
 * deep link by pausing it, delivering a new intent and resuming. Each push test shuts the servers
 * down in finally, so a failed wait does not leave them running.
 */
package jp.co.valvilio.cytevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import analytics.Analytics;
import app.analytics.LocalAppPreferences;
import app.storage.LocalTempDb;
import com.google.firebase.FirebaseApp;
import com.valvilio.evneren.presentation.RunController;
import com.valvilio.tech.mobile.ping.PingClient;
import com.valvilio.tech.mobile.push.PushManager;
import com.valvilio.tech.mobile.push.PushTestSupport;
import java.util.Collections;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.fragment.OlderMainScreen;
import jp.co.valvilio.cytevan.android.view.ScreenHost;
import jp.co.valvilio.cytevan.android.view.home.HomeOverlaysTest;
import jp.co.valvilio.cytevan.android.view.notificationbox.NotificationBoxFragment;
import jp.co.valvilio.cytevan.android.view.webview.InAppWebViewFragment;
import jp.co.valvilio.sdtd.pointcard.sdk.RPCManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The process start as a device does it, through the start command's step (ProcessStart): the SDKs it sets up. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theManifestsProvidersSetUpEachSdk() throws Exception {
        // The analytics endpoint gets a local address that the test never reads from; only the SDK
        // setup is checked.
        ProcessStart.createProviders("http://localhost:9/"); // nothing need answer
        // push: its manager, on a Firebase app of its own beside the default one made from the project's values
        assertNotNull(PushManager.getInstance());
        // One Firebase app is the default, and the other is the push SDK's own.
        assertEquals(2, FirebaseApp.getApps(app).size());
        // The default app's project id comes from R.string.project_id.
        assertEquals(app.getString(R.string.project_id), FirebaseApp.getInstance().getOptions().getProjectId());
        // both analytics generations take the app's events (the older one reads the app's version from the manifest)
        RakutenAnalyticsTracker.trackClick(Collections.singletonMap("target", "barcode"));
        assertEquals("5.22.0", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        assertNotNull(Analytics.Companion.getConfig());
        // ping, experiments and the point-card SDK
        assertNotNull(new PingClient.Builder(app).applicationId("cytevan").applicationVersion("5.22.0").build());
        // A non-null instance shows that the experiments provider ran.
        assertNotNull(RunController.instance);
        // No assertion follows, so the test fails here only if the freshly made point-card manager
        // throws on setToken.
        RPCManager.INSTANCE.setToken("token");
    }

    @Test
    @Config(shadows = HomeOverlaysTest.PlayServicesPresent.class)
    public void homeRegistersForPushAndTheNotificationBoxLoadsItsHistoryFromThePushServer() throws Exception {
        LocalServers servers = new LocalServers();
        try {
            ActivityController<MainActivity> controller = AppDriver.INSTANCE.startSignedInWithPushServer(servers);
            // the home's registration is answered, and its success turns push on
            AppDriver.INSTANCE.idleUntil(() -> new LocalAppPreferences(new LocalTempDb(app)).isPnpSetting());
            // The registration request path was recorded by the local server.
            assertTrue(servers.asked.contains("/apic/pnp/android/register"));
            // Pausing, delivering the intent and resuming is how a running activity receives a
            // deep link.
            controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cytevan://notification-box"))).resume();
            AppDriver.INSTANCE.idleUntil(() -> {
                // While the deep link is still being handled, the shown screen can be another
                // fragment, so the wait returns false instead of failing.
                if (!(AppDriver.INSTANCE.shown(controller.get()) instanceof NotificationBoxFragment)) {
                    return false;
                }
                RecyclerView list = AppDriver.INSTANCE.shown(controller.get()).requireView()
                        .findViewById(R.id.notification_box_list);
                // The wait ends only once the history from the push server has loaded as exactly
                // two entries.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            });
        } finally {
            servers.shutdown();
        }
    }

    @Test
    @Config(shadows = HomeOverlaysTest.PlayServicesPresent.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as a device lays it out
    public void aTapOnTheNotificationBoxsThirdEntryOpensItsPageAndMarksItRead() throws Exception {
        LocalServers servers = new LocalServers();
        try {
            // Builds a three-entry history with ids r0, r1 and r2, each unread. A comma goes
            // before every entry but the first.
            StringBuilder page = new StringBuilder("{\"historyData\":[");
            for (int i = 0; i < 3; i++) {
                // data is a JSON string that holds escaped JSON. The Java escape writes a
                // backslash and a quote into the body, which JSON decodes to a quote inside the
                // string.
                page.append(i == 0 ? "" : ",").append("{\"requestId\":\"r").append(i)
                        .append("\",\"registerDate\":1700000000000,\"status\":\"unread\",\"data\":\"{\\\"message\\\":")
                        .append("\\\"Notice ").append(i).append("\\\",\\\"url\\\":\\\"https://n.example/").append(i).append("\\\"}\"}");
            }
            // Entries in answers replace the server's reply for that exact path.
            servers.answers.put("/apic/pnp/common/pushedhistory", new MockResponse().setBody(page.append("]}").toString()));
            ActivityController<MainActivity> controller = AppDriver.INSTANCE.startSignedInWithPushServer(servers);
            AppDriver.INSTANCE.idleUntil(() -> new LocalAppPreferences(new LocalTempDb(app)).isPnpSetting());
            controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cytevan://notification-box"))).resume();
            // Three child views mean that all three entries are laid out, not just the adapter
            // filled.
            AppDriver.INSTANCE.idleUntil(() -> AppDriver.INSTANCE.shown(controller.get()) instanceof NotificationBoxFragment
                    && ((RecyclerView) AppDriver.INSTANCE.shown(controller.get()).requireView()
                    .findViewById(R.id.notification_box_list)).getChildCount() == 3);
            // A further idle before the tap lets the layout settle.
            AppDriver.INSTANCE.idle(500);
            RecyclerView list = AppDriver.INSTANCE.shown(controller.get()).requireView().findViewById(R.id.notification_box_list);
            // a finger on the third entry's date line, where the error block's footer lay over the list
            OlderMainScreen.tap(controller.get(), list.getChildAt(2).findViewById(R.id.notification_box_item_date));
            AppDriver.INSTANCE.idleUntil(() -> AppDriver.INSTANCE.shown(controller.get()) instanceof InAppWebViewFragment
                    && servers.asked.contains("/apic/pnp/common/sethistorystatus"));
            // Tapping index 2 opens the page of the entry whose url ends in 2, taken from the
            // fragment's arguments.
            assertEquals("https://n.example/2", AppDriver.INSTANCE.shown(controller.get()).requireArguments()
                    .getString("https://developer.android.com/"));
            RecordedRequest read;
            // takeRequest blocks until the next recorded request. Requests come out in arrival
            // order, so earlier paths are skipped until the status update.
            do {
                read = servers.server.takeRequest();
            } while (!read.getPath().equals("/apic/pnp/common/sethistorystatus"));
            // Index 2 is request id r2, so the status update must name r2.
            assertTrue(read.getBody().readUtf8().contains("requestId=r2"));
        } finally {
            servers.shutdown();
        }
    }

    @Test
    @Config(shadows = HomeOverlaysTest.PlayServicesPresent.class)
    public void aRegistrationThePushServerRefusesLeavesPushOffAndTheNotificationBoxSaysWhy() throws Exception {
        LocalServers servers = new LocalServers();
        try {
            // The push server refuses registration with a 400 and an error body.
            servers.answers.put("/apic/pnp/android/register", new MockResponse().setResponseCode(400)
                    .setBody("{\"error\":\"invalid_request\"}"));
            ActivityController<MainActivity> controller = AppDriver.INSTANCE.startSignedInWithPushServer(servers);
            AppDriver.INSTANCE.idleUntil(() -> servers.asked.contains("/apic/pnp/android/register"));
            // the refusal comes back to the app
            PushTestSupport.awaitSdkTasks();
            // The refusal must come back before the setting is read.
            AppDriver.INSTANCE.idle(500);
            // After the refusal, the stored push setting stays off.
            assertFalse(new LocalAppPreferences(new LocalTempDb(app)).isPnpSetting());
            // the notification box then shows why it lists nothing
            controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cytevan://notification-box"))).resume();
            AppDriver.INSTANCE.idleUntil(() -> AppDriver.INSTANCE.shown(controller.get()) instanceof NotificationBoxFragment);
            AppDriver.INSTANCE.idle(500);
            // The box's view shows the push-off text that explains the empty list.
            assertTrue(ScreenHost.INSTANCE.shows(AppDriver.INSTANCE.shown(controller.get()).requireView(),
                    app.getString(R.string.notification_box_pnp_off), true));
        } finally {
            servers.shutdown();
        }
    }
}
