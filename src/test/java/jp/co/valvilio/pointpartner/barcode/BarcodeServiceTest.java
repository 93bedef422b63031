/*
 * These tests exercise BarcodeManager's service for fetching a one-time barcode from a
 * MockWebServer. setUp replaces the static INSTANCE and configures it with the server's URL as its
 * domain, a Volley queue with no cache, the otb id and key, a token and a hashed id. fetch() calls
 * requestNewOTB and polls until one of its three callbacks records an outcome. The success test
 * checks the request's method, path, header and form fields and the values kept on the service;
 * the error test checks how a 400 response is delivered.
 */
package jp.co.valvilio.pointpartner.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BarcodeServiceTest {

    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        server.start();
        // NoCache sends every call to the server; BasicNetwork over HurlStack makes real HTTP
        // calls to the mock server on the queue's own threads.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        // A new manager before initialize keeps state set by an earlier test out of this one.
        BarcodeManager.INSTANCE = new BarcodeManager();
        Application app = ApplicationProvider.getApplicationContext();
        BarcodeManager.initialize(app).domain(server.url("/").toString()).requestQueue(queue)
                .otbConstants("otb-id", "otb-key").apply();
        // The token set here is what the request must carry as "OAuth2 tok".
        BarcodeManager.INSTANCE.setToken("tok");
        BarcodeManager.INSTANCE.setHashedId("hashed-user");
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    private String fetch() throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        // Each callback writes a distinct prefix so the caller can tell which path ran, followed
        // by the message or the VolleyError text.
        BarcodeManager.INSTANCE.getBarcodeService().requestNewOTB(new BarcodeService.BarcodeCallback() {
            @Override public void onBarcodeSuccess() { outcome.set("ok"); }
            @Override public void onBarcodeError(String errorMessage) { outcome.set("error " + errorMessage); }
            @Override public void onBarcodeNetworkError(VolleyError error) { outcome.set("network " + error); }
        });
        // Polls up to 200 times at 25 ms, about 5 s. The sleep lets the network thread work, and
        // idling runs the delivery that Volley posts to the main thread. If no callback fires,
        // null is returned.
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void aNewBarcodeIsFetchedWithTheAppKeysAndKept() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"barcodeNumber\":\"9876543210\",\"pointsUsable\":1,"
                + "\"renewAfter\":\"2030-01-01T00:00:00+09:00\",\"resultStatus\":{\"value\":\"SUCCESS\"}}"));
        assertEquals("ok", fetch());

        // The first recorded request, which is the only one here.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/" + BarcodeClient.PATH_GET_BARCODE, request.getPath());
        assertEquals("OAuth2 tok", request.getHeader("Authorization"));
        String body = request.getBody().readUtf8();
        // Both app credentials travel as form fields; on failure the message shows the whole body.
        assertTrue(body, body.contains("app-id=otb-id") && body.contains("app-key=otb-key"));
        BarcodeService service = BarcodeManager.INSTANCE.getBarcodeService();
        assertEquals("9876543210", service.getBarcodeNumber());
        // A pointsUsable of 1 in the JSON must come out as true.
        assertTrue(service.getPointsUsable());
    }

    @Test
    public void anErrorBodyIsReportedAsAnSdkError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400)
                .setBody("{\"error\":\"invalid_token\",\"error_description\":\"expired\"}"));
        String outcome = fetch();
        // A 400 response reaches onBarcodeNetworkError rather than onBarcodeError, and the error's
        // text must contain the body's error code.
        assertTrue(outcome, outcome.startsWith("network ") && outcome.contains("invalid_token"));
    }
}
