/*
 * Drives RPCBarcodeActivity against a MockWebServer whose dispatcher answers the compatibility
 * check and the one-time-barcode call. The barcode answer's HTTP status and its pointsUsable value
 * are held in fields, so a test can change them between openings of the screen. Each test resets
 * the SDK singletons through startSdkOn and opens the screen. It then polls the main looper until
 * either the barcode card or the missing view is visible. The assertions cover the grouped number,
 * the hold on a refused token, the zeroed card while a delay is pending, the snackbar and the
 * dialogs.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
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

/** The barcode screen asks the server about the device, fetches the barcode and shows its number, its dialogs and snackbar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RPCBarcodeActivityTest {

    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;
    /**
     * The dispatcher reads this each time a barcode request arrives, so a change takes effect on
     * the next fetch.
     */
    private int barcodeStatus = 200;
    /**
     * Spliced raw into the JSON body, so it must be a valid JSON number literal such as 1 or 0.
     */
    private String pointsUsable = "1";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths are matched by substring, so a prefix or query string still matches; any
                // other path gets a 404.
                if (path.contains("CompatibilityCheck")) {
                    return new MockResponse().setBody("{\"resultStatus\":\"SUCCESS\",\"compatibilityStatus\":0}");
                }
                if (path.contains("OneTimeBarcode")) {
                    // The body is the same success body whatever the status, so only the status
                    // code steers the screen into its error paths.
                    return new MockResponse().setResponseCode(barcodeStatus).setBody(
                            "{\"barcodeNumber\":\"1234567890123456\",\"pointsUsable\":" + pointsUsable + ","
                            + "\"renewAfter\":\"2030-01-01T00:00:00+0900\",\"resultStatus\":{\"value\":\"SUCCESS\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The queue is kept so tearDown can stop its dispatcher threads before the server shuts
        // down.
        queue = startSdkOn(server);
    }

    /** A fresh start of the point-card SDK on the local server, with a signed-in member. */
    static RequestQueue startSdkOn(MockWebServer server) {
        // NoCache sends every request to the server, so a repeated fetch is never answered from an
        // earlier response.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        // Replacing the three singletons drops state an earlier test left in these static fields,
        // such as an auth hold or a fraud delay.
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        Application app = ApplicationProvider.getApplicationContext();
        RPCManager.initialize(app).domain(server.url("/").toString()).requestQueue(queue)
                .otbConstants("otb-id", "otb-key").apply();
        // A user id and a token make the member signed in; the token later goes out in the
        // Authorization header, as the refused-token test checks.
        RPCManager.INSTANCE.setUserId("member");
        RPCManager.INSTANCE.setToken("tok");
        return queue;
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    /**
     * Builds the activity through create, start and resume. Volley delivers responses by posting
     * to the main looper, which Robolectric runs only when idled, so the result is awaited here.
     */
    private RPCBarcodeActivity openScreen() throws InterruptedException {
        ActivityController<RPCBarcodeActivity> controller =
                Robolectric.buildActivity(RPCBarcodeActivity.class).setup();
        RPCBarcodeActivity activity = controller.get();
        // Up to 200 rounds of 25 ms, about 5 seconds; the loop stops once the card or the missing
        // view shows, and on timeout the activity is returned anyway so the caller's assertions
        // fail.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            View card = activity.findViewById(R.id.barcode_card);
            View missing = activity.findViewById(R.id.barcode_missing);
            if (card.getVisibility() == View.VISIBLE || missing.getVisibility() == View.VISIBLE) break;
        }
        return activity;
    }

    @Test
    public void theBarcodeFetchedFromTheServerIsShownInGroupsOfFour() throws Exception {
        RPCBarcodeActivity activity = openScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barcode_card).getVisibility());
        TextView number = activity.findViewById(R.id.rpcsdk_barcode_number);
        // The 16-digit number from the mock body is split into four groups of four, each joined by
        // four spaces.
        assertEquals("1234    5678    9012    3456", number.getText().toString());
        // Both the compatibility check and the barcode fetch reached the server, hence at least
        // two requests.
        assertTrue(server.getRequestCount() >= 2);
    }

    @Test
    public void aRefusedTokenHoldsTheFetchUntilANewTokenIsSet() throws Exception {
        // A 401 fails the fetch, so the missing view shows and the SDK reports authentication
        // pending.
        barcodeStatus = 401;
        RPCBarcodeActivity activity = openScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barcode_missing).getVisibility());
        assertTrue(RPCManager.INSTANCE.isAuthPending());

        barcodeStatus = 200;
        // Setting a new token releases the held fetch, which is sent again; the loop waits up to
        // about 5 seconds for the card.
        RPCManager.INSTANCE.setToken("new-token");
        for (int i = 0; i < 200 && activity.findViewById(R.id.barcode_card).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barcode_card).getVisibility());
        // The retried request carries the fresh token after the OAuth2 prefix, so the hold picked
        // up the new value.
        assertEquals("OAuth2 new-token", lastBarcodeRequest().getHeader("Authorization"));
    }

    @Test
    public void aHeldBackBarcodeShowsTheZeroCardWithoutAskingTheServer() throws Exception {
        // The delay is marked pending before the screen exists, so the screen starts held back.
        RPCManager.INSTANCE.getFraudManager().setBarcodeDelayPending(ApplicationProvider.getApplicationContext());
        // Built without openScreen because the zero card is expected at once, with no server
        // answer to wait for.
        RPCBarcodeActivity activity = Robolectric.buildActivity(RPCBarcodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView number = activity.findViewById(R.id.rpcsdk_barcode_number);
        assertEquals("0000    0000    0000    0000", number.getText().toString());
        // While held back, no barcode fragment is added and no rank snackbar is made.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("barcode"));
        assertNull(activity.rankSnackbar);
        // The zero card still answers taps with the brightness boost.
        activity.barcodeView.performClick();
        assertTrue(activity.brightnessBoosted);
        // Null means no barcode fetch ever reached the server.
        assertNull(lastBarcodeRequest());
    }

    @Test
    public void theCashSnackbarShowsUntilItsActionIsTapped() throws Exception {
        RPCBarcodeActivity activity = openScreen();
        // After a successful fetch the rank snackbar is showing.
        assertTrue(activity.rankSnackbar.isShown());
        // Tapping its own action view dismisses it; once the looper is idled it is neither shown
        // nor queued.
        activity.rankSnackbar.getView().findViewById(R.id.rpcsdk_snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.rankSnackbar.isShownOrQueued());
        // A second opening builds no snackbar at all, so the dismissal outlives the first
        // activity.
        assertNull(openScreen().rankSnackbar);
    }

    @Test
    public void aMaintenanceAnswerShowsItsDialogAndUnusablePointsTheirsUntilDismissedForGood() throws Exception {
        // A 503 from the barcode call leads to the maintenance message in the barcode_dialog
        // fragment.
        barcodeStatus = 503;
        RPCBarcodeActivity activity = openScreen();
        assertEquals(activity.getString(R.string.rpcsdk_barcode_dialog_maintenance_message),
                ((TextView) dialogOf(activity).findViewById(android.R.id.message)).getText().toString());

        barcodeStatus = 200;
        // The next opening succeeds but reports pointsUsable 0, which shows the points-not-usable
        // dialog with its don't-show checkbox.
        pointsUsable = "0";
        CheckBox dontShow = dialogOf(openScreen()).findViewById(R.id.rpcsdk_checkbox_points_not_usable_dont_show);
        // Ticking the box is remembered, so the third opening adds no barcode_dialog fragment.
        dontShow.performClick();
        activity = openScreen();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("barcode_dialog"));
    }

    /**
     * Idles the main looper so the dialog fragment is committed and its dialog created; if no
     * barcode_dialog fragment exists, getDialog fails with a NullPointerException.
     */
    private static AlertDialog dialogOf(RPCBarcodeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("barcode_dialog");
        return (AlertDialog) shown.getDialog();
    }

    /**
     * Takes recorded requests with a 10 ms wait until none is left and keeps the last one whose
     * path names OneTimeBarcode. This consumes the server's recorded requests, so a second call
     * sees only newer ones.
     */
    private RecordedRequest lastBarcodeRequest() throws InterruptedException {
        RecordedRequest last = null;
        for (RecordedRequest r; (r = server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().contains("OneTimeBarcode")) last = r;
        }
        return last;
    }
}
