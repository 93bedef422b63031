/*
 * Calls the federated account authenticator's binder as AccountManager would, through
 * SystemAuthenticator. The tests cover adding accounts, updating and reading passwords, the caller
 * check and the migration of legacy passwords. Passwords are read through getAuthToken with the
 * token type "password" and a caller bundle naming a uid and package. In a release-signed build
 * the caller's package is checked against a whitelist fetched from whitelistUrl, which each test
 * points at a MockWebServer and clears afterwards. Constructing a SystemAuthenticator is what runs
 * the legacy migration, so that test prepares accounts and preferences before building one.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import static jp.co.valvilio.sdtd.user.authenticator.SystemAuthenticator.caller;
import static jp.co.valvilio.sdtd.user.authenticator.SystemAuthenticator.errorCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account authenticator as the system binds and calls it: accounts, the caller check, legacy passwords. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AuthenticatorFederatedServiceTest {
    /** A release (not "Android Debug") signing certificate, DER. */
    private static final String RELEASE_CERT = "MIIBeTCCAR+gAwIBAgIUW0cacAwCHVj6jl7gHRiHfS4EwVwwCgYIKoZIzj0EAwIwEjEQMA4GA1UEAwwHUmVsZWFzZTAeFw0yNjEyMTcxMjExMjRaFw0zNjEyMTQxMjExMjRaMBIxEDAOBgNVBAMMB1JlbGVhc2UwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQnuAqzvBk3KY4t35n9ZFfG9/x00F4qnGBEJtKacb2WioVrbdHLkI8WnYRUkP7N2SX76AuU1PyJ3GrU8OZP9meXo1MwUTAdBgNVHQ4EFgQUxKwURegNwH3BcIC02swu34ZyinwwHwYDVR0jBBgwFoAUxKwURegNwH3BcIC02swu34ZyinwwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAtAXYGYDfwuZOzYKqKj7Wc0+ZAJvDC9IT1x36BrXNqzICIBzrAj6bsJTGi5+EDmWJZq0Z/11sH1e94qBQF3YszBMi";

    private final MockWebServer server = new MockWebServer();
    private final Context app = ApplicationProvider.getApplicationContext();
    private final AccountManager accounts = AccountManager.get(app);

    @Before
    public void setUp() throws Exception {
        server.start();
        GetAppWhitelistRequest.whitelistUrl = server.url("/whitelist.json").toString();
    }

    @After
    public void tearDown() throws Exception {
        GetAppWhitelistRequest.whitelistUrl = null;
        server.shutdown();
    }

    /**
     * Asks for a token of the given type on an account of the authenticator's own type, with the
     * caller bundle as the options.
     */
    private Bundle token(SystemAuthenticator auth, String name, String type, Bundle caller) throws Exception {
        return auth.call(r -> auth.binder.getAuthToken(r, new Account(name, auth.accountType), type, caller));
    }

    /**
     * Builds addAccount/updateCredentials options under the authAccount and password keys. A null
     * name leaves only the password to change.
     */
    private static Bundle add(String name, String password) {
        Bundle options = new Bundle();
        options.putString("authAccount", name);
        options.putString("password", password);
        return options;
    }

    @Test
    public void anAddedAccountsPasswordIsUpdatedAndReadBack() throws Exception {
        SystemAuthenticator auth = new SystemAuthenticator(app);
        Bundle added = auth.call(r -> auth.binder.addAccount(r, auth.accountType, null, null, add("alice", "pw1")));
        assertEquals("alice", added.getString(AccountManager.KEY_ACCOUNT_NAME));
        auth.call(r -> auth.binder.updateCredentials(r, new Account("alice", auth.accountType), "password", add(null, "pw2")));

        // Reading back through the password token type must return the updated pw2, and an auth
        // token is issued with it.
        Bundle token = token(auth, "alice", "password", caller(app, 10001, "com.partner.app"));
        assertEquals("pw2", token.getString(AccountManager.KEY_PASSWORD));
        assertNotNull(token.getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void releaseBuildsLetOnlyWhitelistedCallersRead() throws Exception {
        // Installing a non-debug signing certificate puts the authenticator into its release
        // behaviour, where only whitelisted callers may read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(RELEASE_CERT))};
        server.enqueue(new MockResponse().setBody("{\"permitted_clients\":[\"com.partner.app\"]}"));
        // The second whitelist fetch is answered with a 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        SystemAuthenticator auth = new SystemAuthenticator(app);
        auth.call(r -> auth.binder.addAccount(r, auth.accountType, null, null, add("alice", "pw")));
        Bundle partner = token(auth, "alice", "password", caller(app, 10001, "com.partner.app"));
        assertEquals("pw", partner.getString(AccountManager.KEY_PASSWORD));
        // the whitelist server fails now: the list fetched before still decides
        Bundle other = token(auth, "alice", "password", caller(app, 10002, "com.other.app"));
        // The other package is not on the list, so it gets the access-forbidden code and no
        // password.
        assertEquals(AuthenticatorConst.ERROR_ACCESS_FORBIDDEN, errorCode(other));
        assertNull(other.getString(AccountManager.KEY_PASSWORD));
        // The two requests show the whitelist was fetched again for the second caller, even though
        // the earlier list decided the outcome.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void requestsItCannotServeAnswerTheirErrorCodes() throws Exception {
        SystemAuthenticator auth = new SystemAuthenticator(app);
        // An account type other than the authenticator's own is rejected as an illegal argument,
        // and no account is added.
        Bundle otherType = auth.call(r -> auth.binder.addAccount(r, "com.example.other", null, null, add("bob", "pw")));
        assertEquals(AuthenticatorConst.ERROR_ILLEGAL_ARGUMENT, errorCode(otherType));
        // Reading an account that was never added is also an illegal argument.
        Bundle missing = token(auth, "bob", "password", caller(app, 10001, "com.partner.app"));
        assertEquals(AuthenticatorConst.ERROR_ILLEGAL_ARGUMENT, errorCode(missing));

        auth.call(r -> auth.binder.addAccount(r, auth.accountType, null, null, add("bob", "pw")));
        // Only the password token type is served; oauth2 is answered as unsupported.
        assertEquals(AuthenticatorConst.ERROR_UNSUPPORTED_OPERATION,
                errorCode(token(auth, "bob", "oauth2", caller(app, 10001, "com.partner.app"))));
        // The package name in the bundle is changed so it no longer matches the package given for
        // uid 10001. The mismatch yields ERROR_OTHER and no password.
        Bundle spoofed = caller(app, 10001, "com.partner.app");
        spoofed.putString(AccountManager.KEY_ANDROID_PACKAGE_NAME, "com.spoof.app");
        Bundle spoof = token(auth, "bob", "password", spoofed);
        assertEquals(AuthenticatorConst.ERROR_OTHER, errorCode(spoof));
        assertNull(spoof.getString(AccountManager.KEY_PASSWORD));
    }

    @Test
    public void legacyPasswordsAreDecryptedIntoTheirAccountsOnStart() throws Exception {
        String type = app.getString(jp.co.valvilio.sdtd.user.R.string.user__federated_account_type);
        Account alice = new Account("alice", type);
        Account bob = new Account("bob", type);
        accounts.addAccountExplicitly(alice, null, null);
        accounts.addAccountExplicitly(bob, null, null);
        // Both accounts share one random 32-byte key, stored as base64 in their encryptionKey user
        // data.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        accounts.setUserData(alice, "encryptionKey", Base64.getEncoder().encodeToString(key));
        accounts.setUserData(bob, "encryptionKey", Base64.getEncoder().encodeToString(key));
        SharedPreferences legacy = app.getSharedPreferences("jp.co.valvilio.sdtd.user.authenticator_federated", 0);
        // Only the first entry comes from encrypt under that key; the second was not produced by
        // it. The test expects that account to end up with no password.
        legacy.edit().putString("alice.password", encrypt("s3cret", key))
                .putString("bob.password", "bm81UQAxU8T2sXZuPSPphSQnrLp=").commit();

        new SystemAuthenticator(app);
        assertEquals("s3cret", accounts.getPassword(alice));
        assertNull(accounts.getPassword(bob));
        // Every legacy entry is removed after the migration, including the one that gave no
        // password.
        assertTrue(legacy.getAll().isEmpty());
    }

    /**
     * Produces the stored layout the migration reads: a 16-byte IV followed by the AES-CBC
     * ciphertext, all base64-encoded. For the 6-byte "s3cret", PKCS5 padding gives one 16-byte
     * block, so the value is 32 bytes before encoding.
     */
    private static String encrypt(String text, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(java.nio.ByteBuffer.allocate(16 + body.length).put(iv).put(body).array());
    }
}
