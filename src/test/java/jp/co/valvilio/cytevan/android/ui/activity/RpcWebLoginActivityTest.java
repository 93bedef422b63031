/*
 * Runs RpcWebLoginActivity against a local MockWebServer standing in for the login server. The
 * dispatcher answers the login path with a 303 to the kuji URL when accept is set, and with a
 * login form page when it is not; every other path, the redirect's target included, answers a
 * member_key body and sets a cookie. setUp points GameAppHttpClient's static login URL at the
 * server before the activity is built, and tearDown clears it. The login request completes off the
 * main thread, so pumpUntil polls until its effect shows.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.game.GameAppHttpClient;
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
import org.robolectric.shadows.ShadowToast;

/** The web login form posts to the login server; a redirect to the kuji page signs in, no redirect is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RpcWebLoginActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the test thread and read on the server's dispatch thread, hence volatile.
     */
    private volatile boolean accept;
    /**
     * Known only once the server has started and has a port; the dispatcher reads it per request.
     */
    private String kujiUrl;
    private RpcWebLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/rms/nid/login")) {
                    return accept ? new MockResponse().setResponseCode(303).setHeader("Location", kujiUrl)
                            : new MockResponse().setBody("<form>login</form>");
                }
                // The kuji page's answer: member_key=M1 padded with spaces, and the Kj cookie that
                // the first test expects the CookieManager to hold.
                return new MockResponse().setBody(" member_key=M1 ")
                        .addHeader("Set-Cookie", "Kj=abc; Path=/");
            }
        });
        server.start();
        // A static field, set before the activity is built so the login form posts to this server.
        GameAppHttpClient.loginUrl = server.url("/rms/nid/login").toString();
        kujiUrl = server.url("/kuji/entry/c11/ABCDEFGHIJ").toString();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RpcWebLoginActivity.class)
                .putExtra("KUJI_URL", kujiUrl);
        activity = Robolectric.buildActivity(RpcWebLoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests don't keep using a server that is shut down.
        GameAppHttpClient.loginUrl = null;
        server.shutdown();
    }

    private void login(String user, String password) {
        ((EditText) activity.findViewById(R.id.edittextuserid)).setText(user);
        ((EditText) activity.findViewById(R.id.edittextpassword)).setText(password);
        activity.findViewById(R.id.buttonlogin).performClick();
    }

    private void pumpUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, idling the main looper each round so
        // posted results run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLoginRedirectedToTheKujiPageKeepsTheMemberKeyAndCloses() throws Exception {
        accept = true;
        login("member01", "secret99");
        pumpUntil(activity::isFinishing);
        assertEquals("M1", activity.getSharedPreferences("shared_game", Context.MODE_PRIVATE)
                .getString("member_key", null));
        // The first request the server recorded is the login itself, made as a POST.
        assertEquals("POST", server.takeRequest().getMethod());
        assertTrue(CookieManager.getInstance().getCookie(server.getHostName()).contains("Kj=abc"));
    }

    @Test
    public void shortInputIsRefusedAtOnceAndARefusedLoginClearsThePassword() throws Exception {
        // A three-letter user id is refused before any request: the error toast shows and the
        // server's count stays zero.
        login("abc", "secret99");
        assertEquals(activity.getString(R.string.login_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // With accept false the server answers the form page, not a redirect, and the login counts
        // as refused.
        login("member01", "wrong999");
        pumpUntil(() -> activity.getString(R.string.login_checkerror_message).equals(ShadowToast.getTextOfLatestToast()));
        // A refusal empties the password field and enables the login button again.
        assertEquals("", ((EditText) activity.findViewById(R.id.edittextpassword)).getText().toString());
        assertTrue(activity.findViewById(R.id.buttonlogin).isEnabled());
    }
}
