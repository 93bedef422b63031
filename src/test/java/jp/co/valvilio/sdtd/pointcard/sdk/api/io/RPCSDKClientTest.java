/*
 * Exercises RPCSDKClient's point requests end to end against a local MockWebServer. Each test
 * queues a canned body, adds the client's request to a real Volley queue, and waits for one of the
 * two callbacks to fill an AtomicReference. setUp must start the server before client() reads its
 * URL, and tearDown stops the queue before shutting the server down. The tests check the request
 * path and Authorization header, the parsed result, and that error-shaped bodies reach the error
 * callback as RPCSDKException.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;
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
public class RPCSDKClientTest {

    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;

    @Before
    public void setUp() throws Exception {
        server.start();
        // NoCache keeps one test's response from answering another test's request, and HurlStack
        // makes real HTTP calls to the mock server.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    private RPCSDKClient client() {
        return RPCSDKClient.builder().domain(server.url("/").toString()).accessToken("tok").build();
    }

    /**
     * The callbacks only run when the paused Robolectric main looper is drained, so each pass
     * sleeps 25 ms and then idles it. The loop stops once the reference is set or after 200 passes
     * (about 5 seconds). It returns without failing, leaving a timeout to the later assertions.
     */
    private void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void memberPointsAreFetchedWithTheTokenAndParsed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"fixedPoints\":100,\"limitedTimePoints\":20,"
                + "\"futurePoints\":7,\"rakutenCash\":5,\"rank\":3}"));
        AtomicReference<GetPointResult> got = new AtomicReference<>();
        queue.add(client().getPoint(got::set, error -> { }));
        await(got);

        RecordedRequest request = server.takeRequest();
        assertEquals("/" + RPCSDKClient.PATH_GET_POINT, request.getPath());
        assertEquals("OAuth2 tok", request.getHeader("Authorization"));
        // The expected 125 matches 100 fixed + 20 limited-time + 5 cash from the body above.
        assertEquals(125, got.get().getTotalPoints());
        // A numeric rank of 3 in the body is expected to come back as RANK_GOLD.
        assertEquals(GetPointResult.RANK_GOLD, got.get().getRank());
    }

    @Test
    public void anErrorBodyBecomesAnSdkError() throws Exception {
        // The response is a plain 200, so it is the result_code inside the data array that must
        // turn the call into an error carrying that code.
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"result_code\":\"9\"}]}"));
        AtomicReference<VolleyError> failed = new AtomicReference<>();
        queue.add(client().getPoint(result -> { }, failed::set));
        await(failed);

        assertTrue(failed.get() instanceof RPCSDKException);
        assertEquals("9", ((RPCSDKException) failed.get()).getErrorCode());
    }

    @Test
    public void anErrorBodyOfTheLimitedTimePointsBecomesAnSdkError() throws Exception {
        // The limited-time endpoint signals failure with an OAuth-style error field, and that
        // field's value becomes the exception's error code.
        server.enqueue(new MockResponse().setBody("{\"error\":\"invalid_token\",\"error_description\":\"expired\"}"));
        AtomicReference<VolleyError> failed = new AtomicReference<>();
        queue.add(client().getLimitedTimePoint(result -> { }, failed::set));
        await(failed);

        assertTrue(failed.get() instanceof RPCSDKException);
        assertEquals("invalid_token", ((RPCSDKException) failed.get()).getErrorCode());
    }
}
