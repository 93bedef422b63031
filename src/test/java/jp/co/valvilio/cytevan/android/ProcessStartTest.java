package jp.co.valvilio.cytevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.view.ScreenHost;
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

/** The process start as a device does it, through the start command's step (ProcessStart): the SDKs it sets up. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final MockWebServer pushServer = new MockWebServer();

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

    @Test
    public void theNotificationBoxLoadsItsHistoryFromThePushServer() throws Exception {
        pushServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/apic/pnp/non-member/register-android/")) {
                    return new MockResponse().setBody("{\"access_token\":\"tok\"}");
                } else if (path.equals("/apic/pnp/common/pushedhistory")) {
                    StringBuilder page = new StringBuilder("{\"historyData\":[");
                    for (int i = 0; i < 10; i++) {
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
        LocalServers servers = new LocalServers();
        try {
            ProcessStart.createProviders(servers.server.url("/").toString());
            PushTestSupport.useFixedTokenOnStartedSdk(app);
            ActivityController<MainActivity> controller = AppDriver.INSTANCE.startSignedIn(servers);
            // push turned on, as a registration through Play services (which the host lacks) leaves it
            new LocalAppPreferences(new LocalTempDb(app)).setPnpSetting(true);
            ScreenHost.INSTANCE.online(true);
            controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("cytevan://notification-box"))).resume();
            AppDriver.INSTANCE.idleUntil(() -> {
                if (!(AppDriver.INSTANCE.shown(controller.get()) instanceof NotificationBoxFragment)) {
                    return false;
                }
                RecyclerView list = AppDriver.INSTANCE.shown(controller.get()).requireView()
                        .findViewById(R.id.notification_box_list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 10;
            });
        } finally {
            servers.shutdown();
        }
    }
}
