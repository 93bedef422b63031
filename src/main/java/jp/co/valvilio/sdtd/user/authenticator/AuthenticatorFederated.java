/*
 * Implements the Android account authenticator for one account type, read from resources, keeping
 * a password and prefixed user-data fields per account in AccountManager. addAccount either saves
 * the name and password passed in its options or returns an intent for the login activity,
 * updateCredentials overwrites the stored values, and getAuthToken returns a random token together
 * with the stored password and any requested fields. Both getAuthToken and addAccount on an
 * already installed name first resolve the caller with resolveCallerPackage, which ties the
 * claimed package to the calling uid, and then ask the AccessChecker. The constructor moves
 * passwords out of an older SharedPreferences store before any request is served. Each public call
 * catches its own failures, reports them to Analytics and turns them into an error bundle.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.AES256Crypto;
import jp.co.valvilio.sdtd.user.internal.Analytics;

final class AuthenticatorFederated extends AbstractAccountAuthenticator {
    /**
     * Put in front of every caller-supplied field name, so caller keys cannot collide with
     * internal user-data keys such as the legacy "encryptionKey"; a field "email" is stored under
     * "user__email".
     */
    final static String USERDATA_PREFIX = "user__";
    private final Context context;
    private final AccessChecker accessChecker;

    private final String authenticatorUid;
    private final String authenticatorVersion;
    private final String accountType;
    private final AccountManager accountManager;
    /**
     * Overwritten from the "debug" option by addAccount, getAuthToken and updateCredentials, so
     * logging follows the most recent request and keeps that value until the next one.
     */
    private boolean debug = false;

    AuthenticatorFederated(final Context context) {
        this(context, AccountManager.get(context), AuthenticatorUtils.createAccessChecker(context));
    }

    /**
     * The one-argument constructor builds the AccountManager and AccessChecker from the context.
     * Migration runs at the end of every construction, including the one inside the login
     * activity; once a run finishes it clears the legacy store, so later runs find it empty and
     * return at once.
     */
    AuthenticatorFederated(final Context context,
                           final AccountManager accountManager,
                           final AccessChecker accessChecker) {
        super(context);

        this.context = context;
        this.accountManager = accountManager;

        accountType = context.getString(R.string.user__federated_account_type);

        authenticatorUid = context.getPackageName();
        // This value, together with the package name, goes into every info and error bundle.
        authenticatorVersion = "4.9.2";

        this.accessChecker = accessChecker;

        migrateAccounts();
    }

    @Nullable
    private Account findAccountByName(final String name) {
        // Linear scan over the accounts of this type only. The name comparison is exact and
        // case-sensitive, and null is returned when nothing matches.
        for (final Account account : accountManager.getAccountsByType(accountType)) {
            if (account.name.equals(name)) {
                return account;
            }
        }

        return null;
    }

    private Bundle createInfoBundle() {
        final Bundle b = new Bundle();
        b.putString("authenticatorUid", authenticatorUid);
        b.putString("authenticatorVersion", authenticatorVersion);
        return b;
    }

    /**
     * Chooses the code from the exception's class. checkAccountType and checkAccountInstalled
     * throw IllegalArgumentException, which gives ERROR_ILLEGAL_ARGUMENT, and checkTokenType gives
     * ERROR_UNSUPPORTED_OPERATION. The plain SecurityException from resolveCallerPackage matches
     * none of the branches and becomes ERROR_OTHER.
     */
    private Bundle createErrorBundle(final Exception e) {
        final Bundle b = new Bundle();
        int errorType;

        if (e instanceof IllegalArgumentException) {
            errorType = AuthenticatorConst.ERROR_ILLEGAL_ARGUMENT;
        } else if (e instanceof UnsupportedOperationException) {
            errorType = AuthenticatorConst.ERROR_UNSUPPORTED_OPERATION;
        } else if (e instanceof AccessException) {
            errorType = AuthenticatorConst.ERROR_ACCESS_FORBIDDEN;
        } else {
            errorType = AuthenticatorConst.ERROR_OTHER;
        }

        final AuthenticatorError ae =
                new AuthenticatorError(authenticatorUid,
                        authenticatorVersion,
                        errorType,
                        e.getMessage());

        // At the AccountManager level the code is always ERROR_CODE_REMOTE_EXCEPTION; the detailed
        // type reaches the caller only inside the message string built by AuthenticatorError.
        b.putInt("errorCode", AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
        b.putString("errorMessage", ae.toString());
        return b;
    }

    /**
     * A null list yields an immutable empty map. Each name is looked up under its prefixed key, a
     * name with nothing stored maps to null, and a name repeated in the array ends up as a single
     * entry.
     */
    private Map<String, String> getUserFields(final Account account,
                                              @Nullable final String[] fieldNames) {
        final Map<String, String> fields;

        if (fieldNames == null) {
            fields = Collections.emptyMap();
        } else {
            fields = new HashMap<>();

            for (String name : fieldNames) {
                final String value = accountManager.getUserData(account, toUserDataKey(name));
                fields.put(name, value);
            }
        }

        return fields;
    }


    private void checkAccess(final String authenticatorCaller,
                             final String authenticatorRequestedTokenType) {

        Log.debug(debug, " > check access for package \"", authenticatorCaller, "\"");
        accessChecker.checkAccess(authenticatorCaller, authenticatorRequestedTokenType);
    }

    /**
     * The package name in the options is only a claim, so it is accepted only when the package
     * manager lists it among the packages of KEY_CALLER_UID. A missing uid defaults to -1, leaves
     * the package list null and throws. If a uid is shared by two packages, either name passes.
     */
    private String resolveCallerPackage(final Bundle params) {
        final String packageName = params.getString(AccountManager.KEY_ANDROID_PACKAGE_NAME);
        final int callerUid = params.getInt(AccountManager.KEY_CALLER_UID, -1);
        final String[] packages = callerUid < 0
                ? null : context.getPackageManager().getPackagesForUid(callerUid);

        if (packageName == null || packages == null
                || !Arrays.asList(packages).contains(packageName)) {
            throw new SecurityException(
                    "Package '" + packageName + "' does not belong to the calling uid");
        }

        return packageName;
    }

    /**
     * Legacy store: each key is "<account name>.password" and its value is that account's
     * encrypted password.
     */
    private static final String PREF_NAME = "jp.co.valvilio.sdtd.user.authenticator_federated";

    private static final String LEGACY_SUFFIX_PASSWORD = ".password";
    private static final String LEGACY_KEY_ENCRYPTION_KEY = "encryptionKey";

    /**
     * For every legacy entry whose account is still installed, the password is decrypted with that
     * account's "encryptionKey" user data and written through setPassword; the whole store is then
     * cleared. Any failure is reported to Analytics instead of being thrown, so the constructor
     * still completes.
     */
    private synchronized void migrateAccounts() {
        try {
            final SharedPreferences sp
                = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

            final Map<String, ?> data;

            try {
                data = sp.getAll();

                // An empty store is the normal case after a first completed migration, and nothing
                // else needs to happen.
                if (data.isEmpty()) {
                    return;
                }
            } catch (NullPointerException e) {
                return;
            }

            // Indexes the installed accounts by name, so each legacy key needs one map lookup
            // instead of a new AccountManager query.
            final Map<String, Account> accounts = new HashMap<String, Account>();

            for (final Account account : accountManager.getAccountsByType(accountType)) {
                accounts.put(account.name, account);
            }

            for (final Map.Entry<String, ?> entry : data.entrySet()) {
                final String sharedPrefKey = entry.getKey();

                // Keys without the suffix are only logged; they are still erased by the clear that
                // follows the loop.
                if (!sharedPrefKey.endsWith(LEGACY_SUFFIX_PASSWORD)) {
                    Log.error("Bogus key [", sharedPrefKey, "] found during account migration.");
                    continue;
                }

                // Strips the suffix: "alice.password" is 14 characters, and 14 minus 9 gives 5,
                // which yields "alice".
                final int accountNameLength = sharedPrefKey.length()
                    - LEGACY_SUFFIX_PASSWORD.length();
                final String accountName = sharedPrefKey.substring(0, accountNameLength);
                final Account account = accounts.get(accountName);

                if (account == null) {
                    // The account is in the shared prefs but no longer installed; skip it.
                    Log.error("Lingering account [", accountName, "] found during migration.");
                    continue;
                }

                // The cast expects string values. Any other type throws ClassCastException, which
                // the outer catch reports, and the clear is then never reached, so the store is
                // kept for the next run.
                final String oldPassword = (String) entry.getValue();
                String newPassword = oldPassword;

                // A null stored password is written as null without being decrypted.
                if (oldPassword != null) {
                    final String encryptionKey = accountManager.getUserData(account,
                            LEGACY_KEY_ENCRYPTION_KEY);

                    if (encryptionKey == null) {
                        Log.error("Couldn't migrate account [", accountName, "] as key is missing.");
                        // An account skipped here or on corrupt data keeps no copy of its legacy
                        // entry, because the clear after the loop erases the whole store.
                        continue;
                    }

                    try {
                        newPassword = AES256Crypto.decrypt(oldPassword, encryptionKey);
                    } catch (GeneralSecurityException e) {
                        Log.error("Couldn't migrate account [", accountName, "] as data is corrupt:");
                        Log.debug(debug, "Error", e);
                        continue;
                    }
                }

                accountManager.setPassword(account, newPassword);

                Log.debug(debug, "Successfully migrated account [", accountName, "].");
            }

            // Reached only when the loop completes without throwing; apply writes to disk
            // asynchronously.
            sp.edit().clear().apply();
        } catch (Throwable t) {
            Analytics.trackError(context, "Authenticator: migration", t);
        }
    }



    /**
     * A null argument is not equal to the configured type, so it also throws.
     */
    private void checkAccountType(final String accountType) {
        if (!this.accountType.equals(accountType)) {
            throw new IllegalArgumentException(
                    "Unsupported account type '" + accountType + "'");
        }
    }

    private void checkAccountInstalled(final String name) {
        if (null == findAccountByName(name)) {
            throw new IllegalArgumentException("Account '" + name + "' not installed");
        }
    }

    private void checkTokenType(final String authTokenType) {
        // The only token type accepted is AccountManager.KEY_PASSWORD; getAuthToken and
        // updateCredentials reject every other type before they read their options.
        if (!AccountManager.KEY_PASSWORD.equals(authTokenType)) {
            throw new UnsupportedOperationException(
                    "Unsupported token request '" + authTokenType + "' not supported");
        }
    }

    private String toUserDataKey(final String key) {
        return USERDATA_PREFIX + key;
    }

    /**
     * Also called by the login activity. A missing account is first added with no password and no
     * user data. A null password leaves the stored one unchanged. Each field is written under its
     * prefixed key, and stored fields absent from the map are left as they are. A wrong account
     * type throws before anything is written.
     */
    void saveAccount(final Account account,
                     @Nullable final String password,
                     final Map<String, String> fields) {

        checkAccountType(account.type);
        final boolean accountExists = findAccountByName(account.name) != null;

        if (!accountExists) {
            Log.debug(debug, " > add account \"", account.name, "\"");
            accountManager.addAccountExplicitly(account, null, null);
        }

        if (password != null) {
            Log.debug(debug, " > set password");
            accountManager.setPassword(account, password);
        }

        for (final Map.Entry<String,String> field : fields.entrySet()) {
            Log.debug(debug, " > set property: ", field.getKey(), "=", field.getValue());
            accountManager.setUserData(account, toUserDataKey(field.getKey()), field.getValue());
        }

    }

    @Override
    public Bundle addAccount(final AccountAuthenticatorResponse response,
                             final String accountType,
                             final String authTokenType,
                             final String[] requiredFeatures,
                             final Bundle options) {

        Bundle b;

        try {
            checkAccountType(accountType);

            // A null options bundle is replaced by an empty one, so every lookup below falls back
            // to its default.
            final Bundle params = options == null ? new Bundle() : options;

            debug = params.getBoolean("debug", false);

            final String authAccount = params.getString("authAccount");
            final String password = params.getString("password");
            final Bundle userFieldsBundle = params.getBundle("userFields");
            // Field values arrive as strings via String.valueOf; a missing "userFields" bundle
            // gives an empty map, so no fields are written.
            final Map<String, String> userFields = AuthenticatorUtils.toStringMap(userFieldsBundle);

            Log.debug(debug, "addAccount(\"",
                    authAccount, "\", ",
                    TextUtils.isEmpty(password) ? "null" : "\"<redacted>\")"
            );

            if (authAccount != null) {
                final Account account = new Account(authAccount, accountType);

                // The access check runs only when the name is already installed: creating a new
                // name needs no check, but changing an existing account needs the same permission
                // as reading its password.
                if (findAccountByName(authAccount) != null) {
                    checkAccess(resolveCallerPackage(params), AccountManager.KEY_PASSWORD);
                }

                saveAccount(account, password, userFields);

                b = createInfoBundle();
                b.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                b.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            } else {
                Log.debug(debug, " > no username provided, start login activity");

                // With no name given, the returned intent makes AccountManager open the login
                // activity, which later answers through this same response object.
                final Intent intent =
                    AuthenticatorFederatedActivity.createIntent(context, accountType, response);

                b = createInfoBundle();
                b.putParcelable(AccountManager.KEY_INTENT, intent);
            }
        } catch (Exception e) {
            if (debug) {
                Log.error(" > error", e);
            }

            Analytics.trackError(context, "Authenticator: addAccount", e);
            b = createErrorBundle(e);
        }

        return b;
    }

    @Override
    public Bundle confirmCredentials(final AccountAuthenticatorResponse response,
                                     final Account account,
                                     final Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(final AccountAuthenticatorResponse response, final String s) {
        return null;
    }

    @Override
    public synchronized Bundle getAuthToken(final AccountAuthenticatorResponse response,
                                            final Account account,
                                            final String authTokenType,
                                            final Bundle options) {
        Bundle b;

        try {
            // These three checks run before debug is read from the options, so a failure here is
            // logged under the previous request's debug setting.
            checkAccountType(account.type);
            checkAccountInstalled(account.name);
            checkTokenType(authTokenType);

            final Bundle params = options == null ? new Bundle() : options;

            debug = params.getBoolean("debug", false);

            // The caller must be resolved and checked before anything secret is put into the
            // bundle; a failed check skips straight to the error bundle.
            final String authenticatorCaller = resolveCallerPackage(params);
            final boolean shouldReturnPassword = AccountManager.KEY_PASSWORD.equals(authTokenType);
            // Optional array of field names; when it is absent, no "userFields" bundle is added to
            // the result.
            final String[] shouldReturnUserFields = params.getStringArray("requestUserFields");

            Log.debug(debug, authenticatorCaller, "calling getAuthToken(\"",
                    account.name, "\", \"", authTokenType, "\", \"",
                    Arrays.toString(shouldReturnUserFields), "\")");

            checkAccess(authenticatorCaller, authTokenType);

            // All requests to this method will return an arbitrary token.
            b = createInfoBundle();
            b.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            b.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // A fresh random value on each call; it is never stored, so nothing can later check
            // it.
            b.putString(AccountManager.KEY_AUTHTOKEN, UUID.randomUUID().toString());

            if (shouldReturnPassword) {
                String password = accountManager.getPassword(account);
                b.putString(AccountManager.KEY_PASSWORD, password);
            }

            if (shouldReturnUserFields != null) {
                final Map<String, String> userFields = getUserFields(account, shouldReturnUserFields);
                b.putBundle("userFields", AuthenticatorUtils.toBundle(userFields));
            }

            response.onResult(b);
        } catch (Exception e) {
            if (debug) {
                Log.error(" > error", e);
            }

            Analytics.trackError(context, "Authenticator: getAuthToken", e);

            // On failure the error bundle is only returned; response.onResult is not called.
            b = createErrorBundle(e);
        }


        return b;
    }

    @Override
    public String getAuthTokenLabel(final String s) {
        // There is only one token type, so this should be fine.
        return context.getString(R.string.user__token_label);
    }

    @Override
    public Bundle hasFeatures(final AccountAuthenticatorResponse response,
                              final Account account,
                              final String[] features) {
        // We support no features
        return null;
    }

    /**
     * Uses the same type, installation and token checks as getAuthToken, then saves the optional
     * password and the listed fields through saveAccount. Passing no password keeps the current
     * one.
     */
    @Override
    public Bundle updateCredentials(final AccountAuthenticatorResponse response,
                                    final Account account,
                                    final String authTokenType,
                                    final Bundle options) {
        Bundle b;

        try {
            checkAccountType(account.type);
            checkAccountInstalled(account.name);

            checkTokenType(authTokenType);

            final Bundle params = options == null ? new Bundle() : options;

            debug = params.getBoolean("debug", false);

            final String password = params.getString("password");
            final Bundle userFieldsBundle = params.getBundle("userFields");
            final Map<String, String> userFields = AuthenticatorUtils.toStringMap(userFieldsBundle);

            Log.debug(debug,
                "updateCredentials(\"", account.name, "\", \"", authTokenType, "\", ",
                    userFields, ") with password = ",
                TextUtils.isEmpty(password) ? "null" : "\"<redacted>\""
            );

            saveAccount(account, password, userFields);

            b = createInfoBundle();
            b.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            b.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        } catch (Exception e) {
            if (debug) {
                Log.error(" > error", e);
            }

            Analytics.trackError(context, "Authenticator: updateCredentials", e);
            b = createErrorBundle(e);
        }

        return b;
    }
}
