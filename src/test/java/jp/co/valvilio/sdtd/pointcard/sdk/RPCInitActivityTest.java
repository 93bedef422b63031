/*
 * Checks where RPCInitActivity sends the user, by building it and reading the next intent it
 * started. Flags stored through RPCPreferenceUtils pick the step. Without the guide flag it opens
 * the user guide, and without the terms flag it opens the terms page. With both flags and a rank
 * it opens the barcode screen. Two tests use a real request queue against MockWebServer: one shows
 * that a pending mail-magazine opt-in is sent before the points call, the other that recreating
 * the activity mid-request still ends on the barcode screen.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;

import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
import jp.co.valvilio.sdtd.pointcard.sdk.api.model.GetPointResult;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The point card's start screen leads through the user guide, the terms, the mail-magazine opt-in and the rank to the barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RPCInitActivityTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = ApplicationProvider.getApplicationContext();
        // Fresh singletons keep flags or holds from an earlier test from carrying over; no request
        // queue is given, and only the networked tests build one through startSdkOn.
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        RPCManager.initialize(app).domain(server.url("/").toString()).otbConstants("id", "key").apply();
        RPCManager.INSTANCE.setUserId("member");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the activity through setup and returns the first intent it started, or null if it
     * started none.
     */
    private Intent next() {
        RPCInitActivity activity = Robolectric.buildActivity(RPCInitActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theUserGuideComesFirstThenTheTermsThenTheBarcode() {
        assertEquals(UserGuideActivity.class.getName(), next().getComponent().getClassName());

        RPCPreferenceUtils.setUserGuideShown(app, true);
        Intent terms = next();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms page is loaded over https.
        assertEquals("https", terms.getData().getScheme());

        RPCPreferenceUtils.setTermsConditionsAccepted(app, true);
        RPCPreferenceUtils.setUserRank(app, 3);
        // With guide, terms and a stored rank all set, the next step is the barcode screen,
        // reached here without any request queue.
        assertEquals(RPCBarcodeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aPendingMailMagazineOptInIsSentThenTheMembersRankIsFetchedBeforeTheBarcode() throws Exception {
        RequestQueue queue = RPCBarcodeActivityTest.startSdkOn(server);
        RPCPreferenceUtils.setUserGuideShown(app, true);
        RPCPreferenceUtils.setTermsConditionsAccepted(app, true);
        RPCPreferenceUtils.setMailMagazineRegistrationPending(app, true);
        // Enqueued answers are served in order: an empty body for the opt-in, then a points body
        // with rank 3.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{\"fixedPoints\":100,\"rank\":3}"));

        RPCInitActivity activity = Robolectric.buildActivity(RPCInitActivity.class).setup().get();
        Intent barcode = null;
        // Polls up to about 5 seconds, idling the looper so each answer is delivered and the next
        // step can start.
        for (int i = 0; i < 200 && barcode == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            barcode = shadowOf(activity).getNextStartedActivity();
        }
        queue.stop();
        assertEquals(RPCBarcodeActivity.class.getName(), barcode.getComponent().getClassName());
        // takeRequest returns requests in arrival order, so this shows the opt-in went first.
        assertTrue(server.takeRequest().getPath().contains("MailMagazinePermission"));
        // The pending flag is cleared once the opt-in is answered.
        assertFalse(RPCPreferenceUtils.isMailMagazineRegistrationPending(app));
        assertTrue(server.takeRequest().getPath().contains("GetPoint"));
        // Rank 3 from the points answer is stored and equals GetPointResult.RANK_GOLD.
        assertEquals(GetPointResult.RANK_GOLD, RPCPreferenceUtils.getUserRank(app));
    }

    @Test
    public void aRotationWhileTheRankIsFetchedStillOpensTheBarcode() throws Exception {
        RequestQueue queue = RPCBarcodeActivityTest.startSdkOn(server);
        RPCPreferenceUtils.setUserGuideShown(app, true);
        RPCPreferenceUtils.setTermsConditionsAccepted(app, true);
        // Two answers, one for each activity instance that may send the rank request.
        server.enqueue(new MockResponse().setBody("{\"fixedPoints\":100,\"rank\":3}"));
        server.enqueue(new MockResponse().setBody("{\"fixedPoints\":100,\"rank\":3}"));

        ActivityController<RPCInitActivity> controller = Robolectric.buildActivity(RPCInitActivity.class).setup();
        controller.recreate(); // the rank request is on its way
        Intent barcode = null;
        for (int i = 0; i < 200 && barcode == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // After recreate, controller.get() returns the new instance, whose started intents are
            // read.
            barcode = shadowOf(controller.get()).getNextStartedActivity();
        }
        queue.stop();
        assertEquals(RPCBarcodeActivity.class.getName(), barcode.getComponent().getClassName());
    }
}
