/*
 * Follows the system's addAccount flow with no options. The authenticator answers with an intent
 * for AuthenticatorFederatedActivity, and the test launches that form, fills in user id and
 * password, and clicks login. The form posts a password grant to the token endpoint on a
 * MockWebServer. When a token comes back it adds the account with its password, returns the
 * account to the waiting response and finishes. A missing password or a refused grant shows a
 * toast and adds nothing. SystemAuthenticator drives the authenticator's binder and records its
 * answers, which await(n) waits for.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import jp.co.valvilio.sdtd.user.R;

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

/** addAccount with no user name: the login form the authenticator hands the system, logging in at the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AuthenticatorFederatedActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Context app = ApplicationProvider.getApplicationContext();
    private SystemAuthenticator auth;
    private SystemAuthenticator.Answer answer;
    private Activity form;

    @Before
    public void setUp() throws Exception {
        server.start();
        // engineUrl is static, so it is set before the form is built and cleared in tearDown.
        AuthenticatorFederatedActivity.engineUrl = server.url("/").toString();
        auth = new SystemAuthenticator(app);
        // The first answer is the form's intent; the account itself arrives later as the second
        // result.
        answer = auth.start(r -> auth.binder.addAccount(r, auth.accountType, null, null, null)).await(1);
        Intent intent = answer.results.get(0).getParcelable(AccountManager.KEY_INTENT);
        form = Robolectric.buildActivity(AuthenticatorFederatedActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AuthenticatorFederatedActivity.engineUrl = null;
        server.shutdown();
    }

    private void logIn(String user, String password) {
        ((EditText) form.findViewById(R.id.user__userid)).setText(user);
        ((EditText) form.findViewById(R.id.user__password)).setText(password);
        form.findViewById(R.id.user__login).performClick();
    }

    @Test
    public void theFormAddsTheAccountWhenTheEngineIssuesAToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\",\"expires_in\":3600}"));
        logIn("alice", "pw");

        // Waits for the second result, which the form hands back only after the token response has
        // been handled.
        answer.await(2);
        assertEquals("alice", answer.results.get(1).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("pw", AccountManager.get(app).getPassword(new Account("alice", auth.accountType)));
        // The response was continued rather than failed, and the form closed itself.
        assertTrue(answer.continued && form.isFinishing());
        RecordedRequest request = server.takeRequest();
        assertEquals("/engine/token", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("grant_type=password") && body.contains("username=alice"));
    }

    @Test
    public void refusedOrIncompleteLoginsShowWhyAndAddNoAccount() throws Exception {
        // An empty password is caught on the form itself: the toast appears and no request reaches
        // the server.
        logIn("alice", "");
        assertEquals(app.getString(R.string.user__error_missing_password), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setResponseCode(400)
                .setBody("{\"error\":\"invalid_grant\",\"error_description\":\"bad password\"}"));
        logIn("alice", "wrong");
        String refused = app.getString(R.string.user__error_invalid_credentials);
        // The 400 answer is handled asynchronously, so the looper is idled until the refusal toast
        // appears.
        SystemAuthenticator.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(0, AccountManager.get(app).getAccountsByType(auth.accountType).length);
        assertFalse(form.isFinishing());

        // Closing the form without a successful login reports a cancel to the waiting response,
        // recorded as the code followed by " canceled".
        form.finish();
        assertEquals(AccountManager.ERROR_CODE_CANCELED + " canceled", answer.error);
    }
}
