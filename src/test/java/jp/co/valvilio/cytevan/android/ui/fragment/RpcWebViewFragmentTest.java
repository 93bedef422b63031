/*
 * Tests how the in-app browser opened by action 801 treats addresses: http pages stay in the
 * WebView, other schemes go to an ACTION_VIEW intent, and "loginpage" links open the fingerprint
 * dialog only when the app setting is on. A MockWebServer stands behind the app through
 * LocalServerApp.startOn, and setUp then builds RpcMainActivity. The status of the /url_rse_point
 * request is set per test, which lets one test get a 401 and wait for the "UnauthorizedError"
 * dialog. tearDown turns the shared fingerprint service off and stops the server.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import java.util.function.BooleanSupplier;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.FingerPrintUtility;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.ui.FingerprintVerificationDialog;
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
import org.robolectric.annotation.Config;

/** A page link opens the in-app browser; other schemes go to their apps; a rejected session shows its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcWebViewFragmentTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test writes it on
     * its own; 404 unless a test changes it.
     */
    private volatile int pointStatus = 404;
    private RpcMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every path gets a "{}" body with status 404, except /url_rse_point, which gets
        // pointStatus.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // a body: the JVM's connection gives no error stream for an empty one
                return new MockResponse().setBody("{}").setResponseCode(
                        request.getPath().equals("/url_rse_point") ? pointStatus : 404);
            }
        });
        server.start();
        RpcMainActivityTest.LocalServerApp.startOn(server);
        activity = Robolectric.buildActivity(RpcMainActivity.class).setup().get();
        // Runs the main-looper work queued while the activity started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().getFingerprintService().setEnabled(false);
        server.shutdown();
    }

    /**
     * Polls at most 200 times, 25 ms apart (about 5 s), running the main looper after each sleep;
     * the final assert fails the test if the condition never held.
     */
    private void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens a page as the home screen's links do (code 801 with the address). */
    private RpcWebViewFragment open(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        activity.getFragmentClickListener().onFragmentClick(801, args, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found because idle() above has committed the transaction.
        return (RpcWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
    }

    @Test
    public void aPageOpensInTheWebViewAndOtherSchemesGoToTheirApps() {
        String page = server.url("/page").toString();
        RpcWebViewFragment fragment = open(page);
        WebView web = fragment.getView().findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView keeps loading the http page itself.
        assertFalse(client.shouldOverrideUrlLoading(web, server.url("/next").toString()));
        // Cleared so that the intent read below is the one started by the tel: link.
        shadowOf(activity).clearNextStartedActivities();
        // true means the link was taken from the WebView and handed to an activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0120000000"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:0120000000", started.getDataString());
    }

    @Test
    public void aRejectedSessionOnThePointRequestShowsTheUnauthorizedDialog() throws Exception {
        pointStatus = 401;
        // A stored token is in place for the point request, which then gets the 401.
        AppConfig.INSTANCE.setToken("token-1"); // the token the sign-in stored
        open(server.url("/page").toString());
        // Passes only once a fragment tagged "UnauthorizedError" is attached; pumpUntil asserts
        // that within its time limit.
        pumpUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("UnauthorizedError") != null);
    }

    @Test
    public void aLoginPageAsksForTheFingerprintOnlyWithTheSettingOn() {
        // A signed-in member with the fingerprint service enabled leaves the settings flag as the
        // only switch that varies in this test.
        LoginManager.getInstance().getLoginService().login("member", "secret");
        LoginManager.getInstance().getFingerprintService().setEnabled(true);
        FingerPrintUtility.getInstance().setFingerPrintEnabled(false); // the settings row unchecked
        WebView web = open(server.url("/page").toString()).getView().findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String tag = FingerprintVerificationDialog.class.getSimpleName();
        // The loginpage link is consumed in both cases; only whether the dialog appears differs.
        assertTrue(client.shouldOverrideUrlLoading(web, "loginpage://true"));
        // Idled so that any dialog shown would be committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        FingerPrintUtility.getInstance().setFingerPrintEnabled(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "loginpage://true"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof FingerprintVerificationDialog);
    }
}
