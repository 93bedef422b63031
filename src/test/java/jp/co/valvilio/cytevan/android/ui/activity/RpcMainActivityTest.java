/*
 * Drives RpcMainActivity against a MockWebServer. LocalServerApp swaps the app's Volley queue for
 * one whose HurlStack rewrites every URL onto the local server. setUp installs a dispatcher that
 * serves a PNG for any .png path, JSON from the answers map for listed paths, and 404 for the
 * rest. Each test fills answers first, then open() builds the activity and pumps the main looper
 * so background responses get delivered. Other test classes reuse LocalServerApp and its static
 * serverUrl.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.cytevan.android.ProcessStart;
import jp.co.valvilio.cytevan.android.LocalServers;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.dialog.RakutenCheckDialog;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcHomeFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcNotifiactionFragment;
import jp.co.valvilio.cytevan.android.ui.fragment.RpcSettingFragment;
import jp.co.valvilio.cytevan.android.ui.menu.RpcNavigationDrawer;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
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
        /**
         * It is static so that startOn and other test classes can set it without the application
         * instance. The rewriter reads it on every request, so a change takes effect for later
         * requests.
         */
        public static String serverUrl;
        /**
         * The queue is built lazily on the first call and kept for this application object. The
         * synchronized getter stops two first calls from each building a queue.
         */
        private RequestQueue queue;

        @Override
        public synchronized RequestQueue getRequestQueue() {
            if (queue == null) {
                queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(
                        url -> serverUrl + url.replaceFirst("^https?://[^/]+/", ""))));
                // Without start, the queue's dispatcher threads never run and requests are never
                // sent.
                queue.start();
            }
            return queue;
        }

        /** The older app's start on the local server: its address, then the process start (the manifest's providers). */
        public static void startOn(MockWebServer server) {
            // server.url("/") ends with a slash, which the rewriter needs to join the stripped
            // path. serverUrl is set before createProviders runs, so anything reading it during
            // that start sees the local address.
            serverUrl = server.url("/").toString();
            ProcessStart.createProviders(serverUrl);
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, port and request
     * log.
     */
    private final MockWebServer server = new MockWebServer();
    /** Path -> JSON; any other path 404. */
    private final java.util.Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // The dispatcher runs on the server's threads while tests write to answers, which is why
        // the map is a ConcurrentHashMap. Lookups use the full request path, including any query
        // string, so a path with a query does not match a plain key.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Image requests are checked before the map, so every .png URL gets
                // LocalServers.png() whatever answers holds.
                if (request.getPath().endsWith(".png")) {
                    return LocalServers.png();
                }
                String body = answers.get(request.getPath());
                // A path with no entry gets 404, so a test that adds no answer sees how the screen
                // handles a failed request.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // The app is pointed at this server during setUp, before any test builds an activity that
        // sends requests.
        LocalServerApp.startOn(server);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down closes the port; serverUrl keeps the old address until the next startOn.
        server.shutdown();
    }

    /**
     * setup runs create, start and resume. Twenty rounds of a 25 ms sleep plus a looper idle then
     * give about half a second for Volley responses, which arrive on other threads and are posted
     * to the main looper. A slower answer is not reflected in the assertions that follow.
     */
    private static RpcMainActivity open() throws Exception {
        RpcMainActivity activity = Robolectric.buildActivity(RpcMainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theMainScreenOpensWithTheDrawerAndTheHomeScreen() throws Exception {
        RpcMainActivity activity = open();
        // The drawer is found by container id and the home fragment by tag; home_contents_list
        // must be in the view tree once open returns.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.drawer_frame)
                instanceof RpcNavigationDrawer);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(RpcHomeFragment.TAG));
        assertNotNull(activity.findViewById(R.id.home_contents_list));
    }

    @Test
    public void theDiscoveryButtonOpensTheDiscoveryScreenAndClearsItsBadge() throws Exception {
        // The flag is static on RpcApp and is set before the activity exists. The click is
        // expected to clear it both in the flag and on screen.
        RpcApp.isNewDiscoveryBadge = true;
        RpcMainActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ab_discovery_new).getVisibility());
        // The click is checked only through the shadow's next started activity, so the discovery
        // screen itself is never created here.
        activity.findViewById(R.id.ab_item_discovery).performClick();
        assertEquals(RpcDiscoveryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RpcApp.isNewDiscoveryBadge);
        assertEquals(View.GONE, activity.findViewById(R.id.ab_discovery_new).getVisibility());
    }

    @Test
    public void drawerEntriesOpenTheirPages() throws Exception {
        // One group with three entries, in the order Settings, News, Rewards. The clicks below use
        // positions 0, 1 and 2 of that order.
        answers.put("/url_json_drawer_list", "{\"data_v381\":[{\"title\":\"Top\",\"list\":["
                + "{\"title\":\"Settings\",\"link\":\"setting\"},{\"title\":\"News\",\"link\":\"notice\"},"
                + "{\"title\":\"Rewards\",\"link\":\"rewardCenter\"}]}]}");
        RpcMainActivity activity = open();
        // Each group row of the drawer holds its own inner ListView. getChildAt(0) is the first
        // group, and its item_drawer_menu_list_view holds that group's entries.
        ListView entries = ((ListView) activity.findViewById(R.id.drawer_menu_list)).getChildAt(0)
                .findViewById(R.id.item_drawer_menu_list_view);
        // performItemClick calls the list's item-click listener directly. The idle that follows
        // lets the fragment replacement commit before content_frame is read.
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RpcSettingFragment);
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RpcNotifiactionFragment);

        // signed out of the rewards, their entry opens no portal
        java.util.List<String> opened = new java.util.ArrayList<>();
        RakutenReward.getInstance().setWebErrorListener(opened::add); // the portal stand-in reports each page it is asked for
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        // The listener is cleared so that later code does not add to this list.
        RakutenReward.getInstance().setWebErrorListener(null);
        // The collected list is the failure message, so any page that was asked for shows up in
        // the report.
        assertTrue(opened.toString(), opened.isEmpty());
    }

    @Test
    public void aDrawerAppIconWithoutItsAppAsksToOpenItsStorePage() throws Exception {
        // The escaped "\\n" becomes a newline in the parsed title. The dialog message is expected
        // to start with "CheckApp", so the newline is dropped before it is shown.
        answers.put("/url_json_drawer_icon", "{\"data_app\":[{\"title\":\"Check\\nApp\",\"packageName\":\"com.example.check\"}]}");
        RpcMainActivity activity = open();
        activity.findViewById(R.id.rakuten_check_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is found by its tag "check", and its platform AlertDialog is read
        // through the shadow.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ((RakutenCheckDialog) activity
                .getSupportFragmentManager().findFragmentByTag("check")).getDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("CheckApp"));
        // The positive button is expected to start an ACTION_VIEW whose data ends with the package
        // name from the JSON.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("com.example.check"));
    }

    /** The title a drawer row shows, whichever of the adapter's layouts it is. */
    private static CharSequence title(View row) {
        // Tries the three text ids in order and returns the first one the row contains. With none,
        // it returns null, which String.valueOf turns into "null" and the comparison fails.
        for (int id : new int[] {R.id.item_drawer_text, R.id.item_drawer_content_reward, R.id.item_drawer_content_notice}) {
            if (row.findViewById(id) != null) {
                return ((android.widget.TextView) row.findViewById(id)).getText();
            }
        }
        return null;
    }

    @Test
    public void theOpenedDrawerShowsBothAppIconsAndEachRowItsOwnTitle() throws Exception {
        // Both icon URLs end in .png, so the dispatcher answers them with the PNG body.
        answers.put("/url_json_drawer_icon", "{\"data_app\":[{\"title\":\"Check\",\"icon\":\"https://img.example/check.png\"}],"
                + "\"data_app2\":[{\"title\":\"Pay\",\"icon\":\"https://img.example/pay.png\"}]}");
        // The reward title comes from the string resource, so the JSON and the expected titles
        // follow that resource.
        String reward = androidx.test.core.app.ApplicationProvider.getApplicationContext().getString(R.string.drawer_menu_item5);
        String[] titles = {"Settings", reward, "App info"};
        answers.put("/url_json_drawer_list", "{\"data_v381\":[{\"title\":\"Top\",\"list\":[{\"title\":\"Settings\","
                + "\"link\":\"setting\"},{\"title\":\"" + reward + "\",\"link\":\"rewardCenter\"},"
                + "{\"title\":\"App info\",\"link\":\"appinfo\"}]}]}");
        RpcMainActivity activity = open();
        // Opening the drawer is what the icon images are waited for.
        activity.findViewById(R.id.ab_item_drawer).performClick();
        android.widget.ImageView check = activity.findViewById(R.id.rakuten_check_icon);
        android.widget.ImageView pay = activity.findViewById(R.id.rakuten_rpay_icon);
        // Polls up to 40 times, with a 25 ms sleep and 20 ms of looper time each round, until both
        // icons hold a BitmapDrawable. After about 1.8 seconds the loop gives up and the asserts
        // below fail.
        for (int i = 0; i < 40 && !(check.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && pay.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(check.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(pay.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        ListView entries = ((ListView) activity.findViewById(R.id.drawer_menu_list)).getChildAt(0)
                .findViewById(R.id.item_drawer_menu_list_view);
        // The JSON lists three entries, so exactly three rows are expected, each showing its own
        // title in order.
        assertEquals(titles.length, entries.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(title(entries.getChildAt(i))));
        }
    }
}
