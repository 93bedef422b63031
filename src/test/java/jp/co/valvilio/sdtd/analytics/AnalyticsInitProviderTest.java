/*
 * These tests run under LocalServerApp, started on a MockWebServer, and read what the analytics
 * SDK queued in the RatDatabaseHelper store. setUp empties that store and points
 * RatRequest.endpointUrl at the server; tearDown clears the endpoint again. record() polls the
 * queue, parsing each stored string as JSON and matching on its etype. Each test sends an event
 * through one path and reads its record: the app's tracker, the activity lifecycle, the SMS auth
 * tracker, local broadcasts or RATTracker directly.
 */
package jp.co.valvilio.sdtd.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import java.util.Collections;
import java.util.List;

import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest.LocalServerApp;
import jp.co.valvilio.pointpartner.sms_auth.tracker.SmsAuthTrackerImpl;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older analytics SDK as its provider starts it: the app's RAT calls and the collectors' events become queued RAT records. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LocalServerApp.class)
public class AnalyticsInitProviderTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    private RatDatabaseHelper records;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = ApplicationProvider.getApplicationContext();
        records = RatDatabaseHelper.getInstance(app);
        // Deletes the first record until getFirstRecordId is negative, so record() cannot pick up
        // an earlier test's event.
        for (int id; (id = records.getFirstRecordId()) >= 0; ) records.deleteRecord(id);
        // a batch, when one is due, goes to the local server (the RAT host's setting)
        RatRequest.endpointUrl = server.url("/rat").toString();
        LocalServerApp.startOn(server);
    }

    @After
    public void tearDown() throws Exception {
        RatRequest.endpointUrl = null;
        server.shutdown();
    }

    /** The first queued record of this event type, waited for while the main thread runs. */
    private JSONObject record(String etype) throws Exception {
        // Polls 200 times with a 25 ms sleep, about 5 s, idling main-thread work before each read;
        // a null from loadRecords counts as an empty queue.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> queued = records.loadRecords();
            for (String r : queued == null ? Collections.<String>emptyList() : queued) {
                JSONObject json = new JSONObject(r);
                // The first match in loaded order is returned, so with two records of one type the
                // first one loaded wins.
                if (etype.equals(json.optString("etype"))) return json;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + etype + " record");
    }

    @Test
    public void theAppsClickIsQueuedAsARatClick() throws Exception {
        // The map's target must appear at the record's top level, next to app_name and ua derived
        // from the package name.
        RakutenAnalyticsTracker.trackClick(Collections.singletonMap("target", "barcode"));
        JSONObject click = record("click");
        assertEquals("barcode", click.getString("target"));
        assertEquals(app.getPackageName(), click.getString("app_name"));
        assertEquals(app.getPackageName() + "/5.22.0", click.getString("ua"));
    }

    @Test
    public void theCollectorsQueueTheVisitTheSdkEventsAndTheSignIn() throws Exception {
        // The provider's authority must resolve, meaning the manifest registers the init provider.
        assertNotNull(app.getPackageManager().resolveContentProvider("jp.co.valvilio.cytevan.android.sdtd.analytics.init", 0));
        // Launching a plain Activity must queue a pv record, whose pgn is the class name, and a
        // _rem_launch record.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(Activity.class.getName(), record("pv").getString("pgn"));
        record("_rem_launch");

        // the SMS auth screen's tracker, on close
        new SmsAuthTrackerImpl(app).clickClose(2);
        // Closing must queue a _rpc_click whose cp.target is auth_close.
        assertEquals("auth_close", record("_rpc_click").getJSONObject("cp").getString("target"));

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // The easyid broadcast goes first, and the login record that follows must carry it as
        // userid, with the login method under cp.
        broadcasts.sendBroadcast(new Intent("com.valvilio.esd.sdk.events.user.easyid").putExtra("easyid", "easy-1"));
        broadcasts.sendBroadcast(new Intent("com.valvilio.esd.sdk.events.user.login").putExtra("loginMethod", "password"));
        JSONObject login = record("_rem_login");
        assertEquals("easy-1", login.getString("userid"));
        assertEquals("password", login.getJSONObject("cp").getString("login_method"));
    }

    @Test
    public void aRatEventNamedRateAppKeepsItsName() throws Exception {
        // A custom event sent under the name rate_app must keep that name as its etype and its
        // target field.
        RATTracker.INSTANCE.createEvent("rate_app", Collections.<String, Object>singletonMap("target", "stars")).send();
        assertEquals("stars", record("rate_app").getString("target"));
    }
}
