package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

/** The barcode screen asks the server about the device, fetches the barcode and shows its number. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RPCBarcodeActivityTest {

    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;
    private int barcodeStatus = 200;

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
                    return new MockResponse().setResponseCode(barcodeStatus).setBody(
                            "{\"barcodeNumber\":\"1234567890123456\",\"pointsUsable\":1,"
                            + "\"renewAfter\":\"2030-01-01T00:00:00+0900\",\"resultStatus\":{\"value\":\"SUCCESS\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        queue = startSdkOn(server);
    }

    /** A fresh start of the point-card SDK on the local server, with a signed-in member. */
    static RequestQueue startSdkOn(MockWebServer server) {
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        Application app = ApplicationProvider.getApplicationContext();
        RPCManager.initialize(app).domain(server.url("/").toString()).requestQueue(queue)
                .otbConstants("otb-id", "otb-key").apply();
        RPCManager.INSTANCE.setUserId("member");
        RPCManager.INSTANCE.setToken("tok");
        return queue;
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    private RPCBarcodeActivity openScreen() throws InterruptedException {
        ActivityController<RPCBarcodeActivity> controller =
                Robolectric.buildActivity(RPCBarcodeActivity.class).setup();
        RPCBarcodeActivity activity = controller.get();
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
        assertEquals("1234    5678    9012    3456", number.getText().toString());
        assertTrue(server.getRequestCount() >= 2);
    }

    @Test
    public void aRefusedTokenHoldsTheFetchUntilANewTokenIsSet() throws Exception {
        barcodeStatus = 401;
        RPCBarcodeActivity activity = openScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barcode_missing).getVisibility());
        assertTrue(RPCManager.INSTANCE.isAuthPending());

        barcodeStatus = 200;
        RPCManager.INSTANCE.setToken("new-token");
        for (int i = 0; i < 200 && activity.findViewById(R.id.barcode_card).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barcode_card).getVisibility());
        assertEquals("OAuth2 new-token", lastBarcodeRequest().getHeader("Authorization"));
    }

    private RecordedRequest lastBarcodeRequest() throws InterruptedException {
        RecordedRequest last = null;
        for (RecordedRequest r; (r = server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; ) {
            if (r.getPath().contains("OneTimeBarcode")) last = r;
        }
        return last;
    }
}
