/*
 * Checks PointsManager's two member-point lookups against a local MockWebServer. The static
 * raeDomainUrl points at the server for each test and is cleared afterwards, so no later test sees
 * a leftover host. Each lookup takes a success callback and a failure callback, and both write
 * into the same AtomicReference. The awaited value is therefore either a MemberPoints or an error
 * object, and a failure shows up as a ClassCastException at the cast. The tests pin the JSON field
 * mapping, the versioned endpoint path and the OAuth2 Authorization header.
 */
package jp.co.valvilio.sdtd.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.valvilio.sdtd.points.model.MemberPoints;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points job as the app joins it: the Application initialises PointsManager, a fragment asks for points. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PointsManagerTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The trailing slash is stripped, yet the recorded paths still start with a single slash,
        // so the manager supplies that separator itself.
        PointsManager.raeDomainUrl = server.url("/").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        PointsManager.raeDomainUrl = null;
        server.shutdown();
    }

    /**
     * Sleeps 25 ms and drains the main looper so posted callbacks run, for up to 200 rounds. It
     * returns null if neither callback fired in that time.
     */
    private Object await(AtomicReference<Object> outcome) throws InterruptedException {
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void memberPointsAreFetchedWithTheTokenAndMapped() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"fixedPoint\":1500,\"temporaryPoint\":20,\"limitedPoint\":300,\"cash\":7}"));
        AtomicReference<Object> outcome = new AtomicReference<>();
        PointsManager.INSTANCE.getMemberPoints("tok", outcome::set, outcome::set);

        MemberPoints points = (MemberPoints) await(outcome);
        assertEquals(new BigDecimal(1500), points.getFixedPoints());
        // The body's temporaryPoint is expected as pending points and limitedPoint as limited-time
        // points.
        assertEquals(new BigDecimal(20), points.getPendingPoints());
        assertEquals(new BigDecimal(300), points.getLimitedTimePoints());
        assertEquals(new BigDecimal(7), points.getCash());
        RecordedRequest request = server.takeRequest();
        assertEquals("/engine/api/MemberInformation/GetPoint/20110601", request.getPath());
        assertEquals("OAuth2 tok", request.getHeader("Authorization"));
    }

    @Test
    public void anotherMallsPointsKeepPendingAndLimitedApart() throws Exception {
        // The global-mall body uses other field names: stdPoint maps to fixed, pendingStdPoint to
        // pending and termPoint to limited-time points.
        server.enqueue(new MockResponse().setBody("{\"stdPoint\":900,\"pendingStdPoint\":40,\"termPoint\":60}"));
        AtomicReference<Object> outcome = new AtomicReference<>();
        PointsManager.INSTANCE.getMemberPointsForMall("tok", PointsManager.MALL_SINGAPORE, outcome::set, outcome::set);

        MemberPoints points = (MemberPoints) await(outcome);
        assertEquals(new BigDecimal(900), points.getFixedPoints());
        assertEquals(new BigDecimal(40), points.getPendingPoints());
        assertEquals(new BigDecimal(60), points.getLimitedTimePoints());
        // The mall constant travels as the mallId query parameter, on a different endpoint from
        // the member lookup.
        assertEquals("/engine/api/GlobalPoint/GetAccount/20140226?mallId=sg", server.takeRequest().getPath());
    }
}
