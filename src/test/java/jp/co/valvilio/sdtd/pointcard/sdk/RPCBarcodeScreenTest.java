/*
 * Exercises the rank card, the options menu and the brightness boost of RPCBarcodeActivity against
 * a MockWebServer. The server answers the compatibility, barcode, limited-time-point and point
 * calls. setUp resets the SDK through RPCBarcodeActivityTest.startSdkOn, turns on the pay option,
 * starts the activity and waits until the total of 1,505 shows, so every test begins with points
 * loaded. The GetPoint answer reads fixedPoints and pointsDelay afresh on each request, which lets
 * a test slow a refresh and change the points it returns.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.cytevan.android.R;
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

/** The barcode screen's rank card (points, hide toggle, limited points), its menu and its brightness boost. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RPCBarcodeScreenTest {

    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;
    private ActivityController<RPCBarcodeActivity> controller;
    private RPCBarcodeActivity activity;
    /**
     * Volatile because the dispatcher reads it on the server's threads while the test thread
     * writes it.
     */
    private volatile int fixedPoints = 1200;
    /**
     * Body delay in milliseconds for GetPoint answers; zero unless a test sets it.
     */
    private volatile long pointsDelay;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("CompatibilityCheck")) {
                    return new MockResponse().setBody("{\"resultStatus\":\"SUCCESS\",\"compatibilityStatus\":0}");
                }
                if (path.contains("OneTimeBarcode")) {
                    return new MockResponse().setBody("{\"barcodeNumber\":\"1234567890123456\",\"pointsUsable\":1,"
                            + "\"renewAfter\":\"2030-01-01T00:00:00+0900\",\"resultStatus\":{\"value\":\"SUCCESS\"}}");
                }
                if (path.contains("GetLimitedTimePoint")) {
                    // A single entry of 300 points, so the limited-points list later has exactly
                    // one row.
                    return new MockResponse().setBody("{\"termPointInfo\":[{\"termPoint\":300,\"termEnd\":\"2030-01-31\"}]}");
                }
                if (path.contains("GetPoint")) {
                    // The total that setUp waits for is 1,200 fixed plus 300 limited plus 5 cash,
                    // giving 1,505; futurePoints 7 is not part of it.
                    return new MockResponse().setBody("{\"fixedPoints\":" + fixedPoints + ",\"limitedTimePoints\":300,"
                            + "\"futurePoints\":7,\"rakutenCash\":5,\"rank\":4}")
                            .setBodyDelay(pointsDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        queue = RPCBarcodeActivityTest.startSdkOn(server);
        RPCManager.INSTANCE.enableRPayOption(true);
        controller = Robolectric.buildActivity(RPCBarcodeActivity.class).setup();
        activity = controller.get();
        // Waits for the first points answer, so each test starts with loaded values.
        await(() -> text(R.id.my_rank_total_points_value).equals("1,505"));
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times at 25 ms and idles the main looper so Volley's posted responses are
     * delivered. It asserts at the end, so a timeout fails the test instead of passing silently.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theRankCardShowsHidesAndOpensTheLimitedPoints() throws Exception {
        assertEquals("1,200", text(R.id.my_rank_normal_points_value));
        assertEquals("300", text(R.id.my_rank_limited_points_value));
        assertEquals("5", text(R.id.my_rank_rakuten_cash_point_value));
        // The rank from the points answer, 4, is also stored in preferences.
        assertEquals(4, RPCPreferenceUtils.getUserRank(activity));

        // Tapping the total hides the points, and each value then shows four asterisks.
        activity.findViewById(R.id.total_points_container).performClick();
        assertEquals("****", text(R.id.my_rank_total_points_value));
        assertEquals("****", text(R.id.my_rank_normal_points_value));
        // hidden points keep the limited list closed
        activity.findViewById(R.id.my_rank_usable_point_container).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.my_rank_limited_points_container).getVisibility());
        // A second tap unhides the points and starts a points refresh.
        activity.findViewById(R.id.total_points_container).performClick();
        assertEquals("1,505", text(R.id.my_rank_total_points_value));

        // a tap while a points refresh is on its way is dropped: wait for the unhide's refresh
        RankFragment rank = (RankFragment) activity.getSupportFragmentManager().findFragmentByTag("rank");
        // Volley's hasHadResponseDelivered turns true once the refresh answer has been handed
        // back.
        await(() -> rank.pointsRequest.hasHadResponseDelivered());
        activity.findViewById(R.id.my_rank_usable_point_container).performClick();
        View limited = activity.findViewById(R.id.my_rank_limited_points_container);
        // The list opens asynchronously, hence the wait rather than a direct check.
        await(() -> limited.getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.my_rank_limited_points_list_more_info);
        assertEquals(1, list.getAdapter().getItemCount());
        // While the limited list is open, the usable-points row is hidden; tapping the list closes
        // it and brings the row back.
        assertEquals(View.GONE, activity.findViewById(R.id.my_rank_usable_point_container).getVisibility());
        limited.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_rank_usable_point_container).getVisibility());
    }

    @Test
    public void aPointsRefreshCutOffByAStopIsSentAgainOnTheNextStart() throws Exception {
        // A one-second body delay keeps the refresh in flight long enough for the stop below to
        // cut it off.
        pointsDelay = 1000;
        // The first tap hides the points.
        activity.findViewById(R.id.total_points_container).performClick();
        activity.findViewById(R.id.total_points_container).performClick(); // unhiding refreshes
        controller.pause().stop(); // the refresh is cancelled on its way
        pointsDelay = 0;
        // A changed value proves the new start sent a fresh request: 2,200 + 300 + 5 gives the
        // awaited 2,505.
        fixedPoints = 2200;
        controller.start().resume();
        await(() -> text(R.id.my_rank_total_points_value).equals("2,505"));
    }

    @Test
    public void theMenuOpensShopsCampaignsHelpAndPay() {
        // clickMenuItem returns true when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_shops));
        Intent shops = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shops.getComponent().getClassName());
        // Menu entries open WebViewActivity with the page URL as intent data and a title extra.
        assertEquals("https://cards.example/partner/", shops.getDataString());
        assertEquals(activity.getString(R.string.rpcsdk_shop_text), shops.getStringExtra(WebViewActivity.EXTRA_TITLE));

        shadowOf(activity).clickMenuItem(R.id.action_campaigns);
        assertEquals("https://cards.example/campaign/", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(UserGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no pay app installed: its install page
        shadowOf(activity).clickMenuItem(R.id.action_pay);
        assertEquals("https://pay-app.example/install", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tappingTheBarcodeBoostsBrightnessForTwentySeconds() {
        View barcode = activity.getSupportFragmentManager().findFragmentByTag("barcode").getView();
        // A tap sets the window brightness to full, 1.0.
        barcode.performClick();
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // idleFor advances Robolectric's clock: at 19 seconds the boost is still on, at 20 it ends
        // and brightness returns to -1, the window's no-override value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);

        barcode.performClick();
        // Losing window focus ends a running boost at once.
        activity.onWindowFocusChanged(false);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
