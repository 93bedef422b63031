/*
 * Tests the terms page in WebViewActivity, opened with the intent RPCInitActivity starts once the
 * guide is marked shown. The page talks to native code through the JavaScript interface named
 * Android, and its agree link is caught by the WebViewClient. The client checks the SMS auth
 * status on the MockWebServer and, on an unauthenticated answer, starts SmsAuthActivity. The terms
 * count as accepted only after the SMS-auth completion broadcast, and the page finishes with
 * RESULT_OK when that activity returns OK.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The terms page: its JS bridge, and the agree link that runs SMS auth and marks the terms accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebViewActivityTest {

    /**
     * The agree link the WebViewClient intercepts; its mail_maga=1 query leaves the mail-magazine
     * opt-in pending, as the agreeing test checks.
     */
    private static final String AGREE = "https://cards.example/sp/inc/app_sdk/tnc/complete?mail_maga=1";
    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;
    private Application app;
    private WebViewActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server.start();
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        app = ApplicationProvider.getApplicationContext();
        RPCManager.INSTANCE = new RPCManager();
        BarcodeManager.INSTANCE = new BarcodeManager();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        RPCManager.initialize(app).domain(server.url("/").toString()).requestQueue(queue)
                .otbConstants("id", "key").apply();
        RPCManager.INSTANCE.setUserId("member");
        RPCManager.INSTANCE.setToken("tok");
        RPCPreferenceUtils.setUserGuideShown(app, true);
        // the start screen opens the terms page
        RPCInitActivity init = Robolectric.buildActivity(RPCInitActivity.class).setup().get();
        // The terms page is started for a result, and that intent is used to build the page under
        // test.
        Intent terms = shadowOf(init).getNextStartedActivityForResult().intent;
        shadowOf(init).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        web = activity.findViewById(R.id.web_view);
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    @Test
    public void thePageOpensExternalLinksOnlyOnceItReportsReady() {
        // The bridge registered as Android is taken from the shadow and called the way the page's
        // script would call it.
        WebAppInterface bridge = (WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        String open = "{\"eventName\":\"r_open_external_browser_action\",\"parameters\":{\"url\":\"https://shop.example/a\"}}";
        // Before the page reports itself initialised, an open request is ignored and starts
        // nothing.
        bridge.messageToNative(open);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The r_ccb_initialised event with status true makes the bridge act on later open
        // requests.
        bridge.messageToNative("{\"eventName\":\"r_ccb_initialised\",\"parameters\":{\"status\":\"true\"}}");
        bridge.messageToNative(open);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/a", browser.getDataString());
        // The external URL opens as an ACTION_VIEW intent in the BROWSABLE category.
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void agreeingRunsSmsAuthWhoseBroadcastAcceptsTheTerms() throws Exception {
        // The UNAUTHENTICATED status in this answer is what leads to the SMS auth screen.
        server.enqueue(new MockResponse().setBody("{\"result_status\":{\"value\":\"SUCCESS\"},\"auth_status\":\"UNAUTHENTICATED\"}"));
        // True means the WebView does not load the agree URL itself; the link is handled natively.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AGREE));
        // The opt-in is marked pending straight from the link, before any server answer.
        assertTrue(RPCPreferenceUtils.isMailMagazineRegistrationPending(app));

        ShadowActivity.IntentForResult sms = null;
        // Polls up to about 5 seconds while the status request goes out and its answer is
        // delivered on the main looper.
        for (int i = 0; i < 200 && sms == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            sms = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(SmsAuthActivity.class.getName(), sms.intent.getComponent().getClassName());
        assertTrue(server.takeRequest().getPath().contains("CheckSMSAuthStatus"));

        // Starting SMS auth does not by itself accept the terms.
        assertFalse(RPCPreferenceUtils.isTermsConditionsAccepted(app));
        // The completion broadcast goes through LocalBroadcastManager, and idling the main looper
        // delivers it to the page's receiver.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(SmsAuthManager.ACTION_AUTHENTICATION_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RPCPreferenceUtils.isTermsConditionsAccepted(app));

        // Returning RESULT_OK for the SMS auth request finishes the terms page with RESULT_OK as
        // well.
        shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aMaintenanceAnswerStartsNoSmsAuthAndTheLinkWorksAgain() throws Exception {
        // Two answers: MAINTENANCE for the first tap and SUCCESS for the retry.
        server.enqueue(new MockResponse().setBody("{\"result_status\":{\"value\":\"MAINTENANCE\"}}"));
        server.enqueue(new MockResponse().setBody("{\"result_status\":{\"value\":\"SUCCESS\"}}"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AGREE);
        // Waits until the first request reaches the server, then 100 ms more so its answer is
        // posted before the looper is idled.
        for (int i = 0; i < 200 && server.getRequestCount() < 1; i++) Thread.sleep(10);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // A maintenance answer starts no SMS auth.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A second tap must send a new request, which shows the maintenance answer left the link
        // usable.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AGREE);
        for (int i = 0; i < 200 && server.getRequestCount() < 2; i++) Thread.sleep(10);
        // Exactly two requests: the retry went out, and nothing else did.
        assertEquals(2, server.getRequestCount());
    }
}
