package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcHomeFragment;
import jp.co.valvilio.cytevan.android.ui.menu.RpcNavigationDrawer;
import jp.co.valvilio.sdtd.analytics.AnalyticsInitProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen opens with its drawer and the home screen; its requests go to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcMainActivityTest {

    /** The app with its request queue sending every request to the local server. */
    public static class LocalServerApp extends RpcApp {
        public static String serverUrl;
        private RequestQueue queue;

        @Override
        public synchronized RequestQueue getRequestQueue() {
            if (queue == null) {
                queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(
                        url -> serverUrl + url.replaceFirst("^https?://[^/]+/", ""))));
                queue.start();
            }
            return queue;
        }

        /** The older app's start on the local server: its address, an installed version, the analytics SDK. */
        public static void startOn(MockWebServer server) {
            serverUrl = server.url("/").toString();
            Application app = ApplicationProvider.getApplicationContext();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
            try {
                Robolectric.setupContentProvider(AnalyticsInitProvider.class);
            } catch (IllegalArgumentException startedByAnEarlierTest) {
                // the analytics manager is one per class loader; an earlier test in this one started it
            }
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        LocalServerApp.startOn(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theMainScreenOpensWithTheDrawerAndTheHomeScreen() throws Exception {
        RpcMainActivity activity = Robolectric.buildActivity(RpcMainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.drawer_frame)
                instanceof RpcNavigationDrawer);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(RpcHomeFragment.TAG));
        assertNotNull(activity.findViewById(R.id.home_contents_list));
    }
}
