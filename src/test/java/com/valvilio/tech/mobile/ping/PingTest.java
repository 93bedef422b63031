/*
 * Checks that Ping sends a ping for a resumed activity and shows the server's message in a dialog
 * when the answer is a 409. setUp writes the endpoint and key into the app's meta-data before
 * creating PingInitProvider, which reads them there. It then clears the static instance so that
 * the test's own Ping.initialize call builds it. The test resumes an activity, checks the request,
 * polls for the dialog and pauses to see it dismissed.
 */
package com.valvilio.tech.mobile.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/** Ping: pings while an activity is resumed and shows the "app too old" dialog on that answer. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = ApplicationProvider.getApplicationContext();
        // The endpoint setting is the manifest meta-data that PingInitProvider reads.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The endpoint is this server's /ping, so the resumed activity's ping lands on it.
        metaData.putString("com.valvilio.tech.mobile.ping.endpoint", server.url("/ping").toString());
        metaData.putString("com.valvilio.tech.mobile.ping.key", "test-key");
        Robolectric.setupContentProvider(PingInitProvider.class);
        // Cleared after the provider runs and again in tearDown, so no earlier Ping instance is
        // used.
        Ping.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        Ping.instance = null;
        server.shutdown();
    }

    @Test
    public void resumedActivityIsPingedAndTooOldAnswerShowsDialog() throws Exception {
        // The 409 body's m field is the text the dialog is expected to show.
        server.enqueue(new MockResponse().setResponseCode(409)
                .setBody("{\"m\":\"Please update.\"}"));
        Application app = ApplicationProvider.getApplicationContext();
        PingClient client = new PingClient.Builder(app).applicationId("test-app")
                .applicationVersion("1.0").build();
        Ping.initialize(app, client);

        // setup() drives the activity to resumed, and that alone leads to the ping; the test makes
        // no ping call of its own.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no ping sent while resumed", request);
        assertEquals("test-app", request.getRequestUrl().queryParameter("a"));
        // The application id goes out as query parameter a, and the key from meta-data as the
        // x-zumo-application header.
        assertEquals("test-key", request.getHeader("x-zumo-application"));

        AlertDialog dialog = null;
        // Polls up to 250 rounds, about 5 s, idling the main looper because the dialog is shown
        // from there.
        for (int i = 0; i < 250 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (dialog == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("no app-too-old dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Please update.", shadowOf(dialog).getMessage().toString());

        // Pausing unbinds the activity and takes the dialog down.
        controller.pause();
        assertTrue(!dialog.isShowing());
    }
}
