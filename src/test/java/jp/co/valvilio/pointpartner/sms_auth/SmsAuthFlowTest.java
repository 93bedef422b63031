/*
 * These tests exercise SmsAuthPresenter directly with a View that records the name of each method
 * the presenter calls on it. setUp points a fresh SmsAuthManager at a MockWebServer, sets an
 * access token, and builds the presenter from the manager's dao and tracker. One test checks that
 * a malformed phone number is refused before any request. The other feeds a status answer to
 * checkSmsAuthStatus and waits for the matching view call.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules of the SMS auth flow, through the presenter and the SDK's API client. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmsAuthFlowTest {
    private MockWebServer server;
    /**
     * Holds the view method names in call order, apart from showLoading.
     */
    private final List<String> shown = new ArrayList<>();
    private SmsAuthPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SmsAuthManager.INSTANCE = new SmsAuthManager();
        SmsAuthManager.initialize(ApplicationProvider.getApplicationContext())
                .domain(server.url("/").toString())
                .otbConstants("app-id", "app-key")
                .apply();
        // The token is set before the presenter is built from the manager's parts.
        SmsAuthManager.INSTANCE.setAccessToken("token-1");
        presenter = new SmsAuthPresenter(SmsAuthManager.INSTANCE.getSmsAuthDao(), recordingView(),
                SmsAuthManager.INSTANCE.getTracker());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void wrongLengthPhoneNumberIsRefusedWithoutARequest() {
        // "090-1234" has the wrong length: the presenter must make exactly one view call,
        // showPhoneNumberError, and send nothing.
        presenter.clickSendPhoneNumber("090-1234");
        assertEquals(1, shown.size());
        assertEquals("showPhoneNumberError", shown.get(0));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void auditLockedUserGetsTheAuditLockedPage() throws Exception {
        // LOCKED with AUDIT_LOCK must lead the presenter to call showUserAuditLocked.
        server.enqueue(answer("LOCKED", "AUDIT_LOCK"));
        presenter.checkSmsAuthStatus();
        awaitShown("showUserAuditLocked");
    }

    private static MockResponse answer(String authStatus, String lockType) {
        return new MockResponse().setBody("{\"result_status\":{\"value\":\"SUCCESS\"},\"auth_status\":\""
                + authStatus + "\",\"lock_type\":\"" + lockType + "\"}");
    }

    /**
     * Polls for up to 10 s; on failure, the message lists every call seen.
     */
    private void awaitShown(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!shown.contains(call) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("expected " + call + " but saw " + shown, shown.contains(call));
    }

    private ISmsAuthContract.View recordingView() {
        return (ISmsAuthContract.View) java.lang.reflect.Proxy.newProxyInstance(
                ISmsAuthContract.View.class.getClassLoader(), new Class<?>[]{ISmsAuthContract.View.class},
                (proxy, method, args) -> {
                    // showLoading is left out so counts only see result calls. Every call returns
                    // null, so the proxy only fits view methods that return nothing or an object.
                    if (!method.getName().equals("showLoading")) {
                        shown.add(method.getName());
                    }
                    return null;
                });
    }
}
