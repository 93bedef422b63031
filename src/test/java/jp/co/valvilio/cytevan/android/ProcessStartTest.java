package jp.co.valvilio.cytevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.view.ScreenHost;
import jp.co.valvilio.cytevan.android.view.home.HomeOverlaysTest;
import jp.co.valvilio.cytevan.android.view.notificationbox.NotificationBoxFragment;
import jp.co.valvilio.sdtd.pointcard.sdk.RPCManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The process start as a device does it, through the start command's step (ProcessStart): the SDKs it sets up. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final MockWebServer pushServer = new MockWebServer();
    /** The paths the push server was asked, in order. */
    private final List<String> pushRequests = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        pushServer.shutdown();
    }

    @Test
    public void theManifestsProvidersSetUpEachSdk() throws Exception {
        ProcessStart.createProviders("http://localhost:9/"); // nothing need answer
        // push: its manager, on a Firebase app of its own beside the default one made from the project's values
        assertNotNull(PushManager.getInstance());
        assertEquals(2, FirebaseApp.getApps(app).size());
        assertEquals(app.getString(R.string.project_id), FirebaseApp.getInstance().getOptions().getProjectId());
        // both analytics generations take the app's events (the older one reads the app's version from the manifest)
        RakutenAnalyticsTracker.trackClick(Collections.singletonMap("target", "barcode"));
        assertEquals("5.22.0", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        assertNotNull(Analytics.Companion.getConfig());
        // ping, experiments and the point-card SDK
        assertNotNull(new PingClient.Builder(app).applicationId("cytevan").applicationVersion("5.22.0").build());
        assertNotNull(RunController.instance);
        RPCManager.INSTANCE.setToken("token");
    }

    /**
     * From the process start to a member's home, with the manifest's push domains on the local push server: it hands
     * out the push access token, answers the device's registration with {@code registration} and holds two histories.
     * The host has no Play services: their availability check and the FCM token are answered by stand-ins.
     */
    private ActivityController<MainActivity> startSignedInWithPushServer(LocalServers servers, MockResponse registration)
            throws Exception {
        pushServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                pushRequests.add(path);
                if (path.startsWith("/apic/pnp/non-member/register-android/")) {
                    return new MockResponse().setBody("{\"access_token\":\"tok\"}");
                } else if (path.equals("/apic/pnp/android/register")) {
                    return registration;
                } else if (path.equals("/apic/pnp/common/pushedhistory")) {
                    StringBuilder page = new StringBuilder("{\"historyData\":[");
                    for (int i = 0; i < 2; i++) {
                        page.append(i == 0 ? "" : ",").append("{\"requestId\":\"r").append(i)
                                .append("\",\"registerDate\":1700000000000,\"status\":\"unread\",\"data\":")
                                .append("\"{\\\"message\\\":\\\"Notice ").append(i).append("\\\",\\\"type\\\":\\\"news\\\"}\"}");
                    }
                    return new MockResponse().setBody(page.append("]}").toString());
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        pushServer.start();
        // the push server's domains are the manifest's settings that the push SDK's provider reads
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("com.valvilio.tech.mobile.push.RaeDomain", pushServer.url("/").toString());
        metaData.putString("com.valvilio.tech.mobile.push.ApicDomain", pushServer.url("/apic/").toString());
        ProcessStart.createProviders(servers.server.url("/").toString());
        PushTestSupport.useFixedTokenOnStartedSdk(app);
        ScreenHost.INSTANCE.online(true);
        return AppDriver.INSTANCE.startSignedIn(servers);
    }

    @Test
    @Config(shadows = HomeOverlaysTest.PlayServicesPresent.class)
    public void homeRegistersForPushAndTheNotificationBoxLoadsItsHistoryFromThePushServer() throws Exception {
        LocalServers servers = new LocalServers();
        try {
            ActivityController<MainActivity> controller = startSignedInWithPushServer(servers, new MockResponse().setBody("{}"));
            // the home's registration is answered, and its success turns push on
            AppDriver.INSTANCE.idleUntil(() -> new LocalAppPreferences(new LocalTempDb(app)).isPnpSetting());
            assertTrue(pushRequests.contains("/apic/pnp/android/register"));
            controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cytevan://notification-box"))).resume();
            AppDriver.INSTANCE.idleUntil(() -> {
                if (!(AppDriver.INSTANCE.shown(controller.get()) instanceof NotificationBoxFragment)) {
                    return false;
                }
                RecyclerView list = AppDriver.INSTANCE.shown(controller.get()).requireView()
                        .findViewById(R.id.notification_box_list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            });
        } finally {
            servers.shutdown();
        }
    }

    @Test
    @Config(shadows = HomeOverlaysTest.PlayServicesPresent.class)
    public void aRegistrationThePushServerRefusesLeavesPushOff() throws Exception {
        LocalServers servers = new LocalServers();
        try {
            startSignedInWithPushServer(servers, new MockResponse().setResponseCode(400)
                    .setBody("{\"error\":\"invalid_request\"}"));
            AppDriver.INSTANCE.idleUntil(() -> pushRequests.contains("/apic/pnp/android/register"));
            // the refusal comes back to the app
            PushTestSupport.awaitSdkTasks();
            AppDriver.INSTANCE.idle(500);
            assertFalse(new LocalAppPreferences(new LocalTempDb(app)).isPnpSetting());
        } finally {
            servers.shutdown();
        }
    }
}
