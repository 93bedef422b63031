/*
 * Lets a user sign in when addAccount is called without a name. The view controller reports the
 * entered credentials, EngineClient checks them against the token endpoint on a Volley queue, and
 * on success the account is saved through AuthenticatorFederated.saveAccount before the activity
 * finishes with the account's name and type. The AccountAuthenticatorResponse taken from the
 * intent is told the request continues at start-up, and finish passes it at most one result or a
 * cancellation. Requests carry the activity as their tag so that onStop can cancel them; the
 * progress dialog is created in onStart and dismissed in onStop.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.HashMap;
import java.util.HashSet;

import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.internal.PasswordLoginUserInteractions;
import jp.co.valvilio.sdtd.user.internal.PasswordLoginViewController;
import jp.co.valvilio.sdtd.user.internal.SsoSettings;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.privacypolicy.PrivacyPolicy;

/**
 * This Activity is started by AuthenticatorFederated when an account is being added.
 * Its job is to present the login view to the user, and to set an intent back to the originating
 * activity when the logic is completed.
 */
public final class AuthenticatorFederatedActivity extends AppCompatActivity
        implements Response.ErrorListener,
                   PasswordLoginUserInteractions {

    /**
     * Intent extra key shared by createIntent and initialize.
     */
    private final static String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";

    private RequestQueue queue;
    private ProgressDialog progress;

    private EngineClient engineClient;
    /**
     * Set to null in finish after its single answer, so a later finish does not answer again.
     */
    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
    /**
     * Filled by setResultAndFinish before finish runs; when it is still null, finish reports a
     * cancellation.
     */
    private Bundle resultBundle = null;

    private String accountType;

    /**
     * Prevents nested timing when onCreate is reached again while a tracked call is already
     * running.
     */
    private boolean com_valvilio_tech_mobile_perf_onCreate_tracking;

    /** When set (tests: a local server), the engine address the login asks in place of the fixed one. */
    static String engineUrl;

    /**
     * Carries the account type and the AccountManager response to the activity so that it can save
     * the account and answer the original addAccount request.
     */
    public static Intent createIntent(Context o,
                                      String accountType,
                                      AccountAuthenticatorResponse response) {

        Intent i = new Intent(o, AuthenticatorFederatedActivity.class);
        i.putExtra(ARG_ACCOUNT_TYPE, accountType);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        return i;
    }

    private void finishWithAccount(Account account) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);

        setResultAndFinish(bundle);
    }

    private void initialize(final Bundle savedInstanceState) {
        // Calls super.onCreate here because onCreate is replaced by the timing wrapper.
        super.onCreate(savedInstanceState);

        accountAuthenticatorResponse = getIntent().getParcelableExtra(
                    AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE
            );

        if (accountAuthenticatorResponse != null) {
            // Tells AccountManager that the request is still being worked on while the login UI is
            // shown.
            accountAuthenticatorResponse.onRequestContinued();
        }

        accountType = getIntent().getStringExtra(ARG_ACCOUNT_TYPE);
        // One network thread and no disk cache, so every token request goes to the server.
        queue = AuthenticatorUtils.createRequestQueue(this, false);

        // engineUrl, when set, replaces the fixed domain.
        this.engineClient = EngineClient.builder()
                .clientId("YOUR_CLIENT_ID")
                .clientSecret(SsoSettings.KEY)
                .domain(engineUrl != null ? engineUrl : "https://engine.example")
                .build();


        // The controller receives this activity both as host and as listener for login, help and
        // register events; no reference to it is kept.
        new PasswordLoginViewController(this, this);


        // Without an account type the activity finishes at once. The error bundle becomes
        // resultBundle, so finish delivers it through onResult and not as a cancellation.
        if (accountType == null) {
            Log.debug(" > account type not set");
            finishWithError(R.string.user__error_missing_accounttype);
        }
    }

    private void openUrl(final String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Storing the bundle before calling finish is what lets the overridden finish forward it to
     * the authenticator response.
     */
    private void setResultAndFinish(final Bundle res) {
        resultBundle = res;

        Intent i = new Intent();
        i.putExtras(res);
        setResult(RESULT_OK, i);
        finish();
    }

    private void finishWithError(final @StringRes int resourceId) {
        Bundle res = new Bundle();
        res.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_REMOTE_EXCEPTION);
        res.putString(AccountManager.KEY_ERROR_MESSAGE, getString(resourceId));

        setResultAndFinish(res);
    }

    private void login(final String username, final String password) {
        // Empty input is rejected locally with a message and no network request is made.
        if (TextUtils.isEmpty(username)) {
            showMessage(R.string.user__error_missing_username);
        } else if (TextUtils.isEmpty(password)) {
            showMessage(R.string.user__error_missing_password);
        } else {
            progress.setMessage(getString(R.string.user__progress_login));
            // Made non-cancelable so the user cannot start a second login while the first is in
            // flight.
            progress.setCancelable(false);
            progress.show();

            final TokenParam getTokenParam = TokenParam.builder(username, password)
                    .scopes(new HashSet<>(SsoSettings.SCOPE))
                    .privacyPolicyVersion(PrivacyPolicy.getVersion())
                    .build();

            // The success listener ignores the TokenResult and uses only the entered credentials.
            // The tag must be this activity, because onStop cancels by that same tag.
            engineClient.token(
                        getTokenParam,
                        new Response.Listener<TokenResult>() {
                            @Override
                            public void onResponse(TokenResult response) {
                                onLoginSuccess(username, password);
                            }
                        },
                        this
                    )
                    .setTag(this)
                    .queue(queue);
        }
    }

    private void showMessage(final @StringRes int resourceId) {
        Utils.showMessage(this, getString(resourceId));
    }

    /**
     * If saving fails, a generic message is shown and the activity stays open, so the user can try
     * again.
     */
    private void onLoginSuccess(final String username, final String password) {
        if (progress.isShowing()) {
            progress.hide();
        }

        try {
            finishWithAccount(createAccount(username, password));
        } catch (Exception e) {
            Log.error("Error when saving account", e);
            showMessage(R.string.user__error_other);
        }
    }

    /**
     * Uses the account type from the intent and an empty field map, so only the password is
     * written and any existing user fields stay. Each call builds a new AuthenticatorFederated,
     * which also runs its migration first.
     */
    protected Account createAccount(final String username,
                                    final String password) {

        final Account account = new Account(username, accountType);

        final AuthenticatorFederated authenticator = new AuthenticatorFederated(this);

        authenticator.saveAccount(
            account,
            password,
            new HashMap<String, String>()
        );

        return account;
    }

    /**
     * Turns a failed token request into one message. EngineException is tested first: error
     * "invalid_grant" gives invalid credentials, while "invalid_client" with any other description
     * falls back to the generic message. Connection, timeout and server errors have their own
     * messages.
     */
    @Override
    public void onErrorResponse(VolleyError e) {
        progress.hide();

        int message = R.string.user__error_other;

        if (e instanceof EngineException) {
            EngineException ee = (EngineException) e;

            String error = ee.getError();
            String description = ee.getMessage();

            if ("invalid_client".equals(error) &&
                    "client has no permission to publish token".equals(description)) {
                message = R.string.user__error_invalid_client;
            } else if ("invalid_grant".equals(error) ||
                    ("invalid_request".equals(error) &&
                     "required parameter is wrong".equals(description)
                     )) {
                message = R.string.user__error_invalid_credentials;
            }
        } else if (e instanceof NoConnectionError) {
            message = R.string.user__error_no_connection;
        } else if (e instanceof TimeoutError) {
            message = R.string.user__error_timeout;
        } else if (e instanceof ServerError) {
            message = R.string.user__error_server_error;
        }

        showMessage(message);
    }


    @Override
    public void onLoginRequested(@NonNull final String username,
                                 @NonNull final String password) {
        login(username, password);
    }

    /**
     * Answers the response exactly once: with the stored result bundle if there is one, otherwise
     * with ERROR_CODE_CANCELED, for example when the user presses back.
     */
    @Override
    public void finish() {
        if (accountAuthenticatorResponse != null) {
            if (resultBundle != null) {
                accountAuthenticatorResponse.onResult(resultBundle);
            } else {
                accountAuthenticatorResponse.onError(
                        AccountManager.ERROR_CODE_CANCELED,
                        "canceled"
                );
            }

            accountAuthenticatorResponse = null;
        }

        super.finish();
    }

    @Override
    public void onForgotCredentialsRequested() {
        openUrl(getText(R.string.user__forgot_password_default_url).toString());
    }

    @Override
    public void onHelpRequested() {
        openUrl(getText(R.string.user__help_default_url).toString());
    }

    @Override
    public void onPrivacyPolicyRequested() {
        openUrl(getText(R.string.user__privacy_policy_default_url).toString());
    }

    @Override
    @ReplaceMethod
    protected void onCreate(Bundle savedInstanceState) {
        // Tracks the duration of onCreate unless already inside a tracked call.
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            int trackingId = Tracker.startMethod(this, "onCreate");
            try {
                initialize(savedInstanceState);
            } finally {
                Tracker.endMethod(trackingId);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            initialize(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that initialize created and started.
        queue.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new dialog on every start, because onStop dismisses the previous one.
        progress = new ProgressDialog(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending token requests tagged with this activity, so their callbacks do not run
        // after the activity stops.
        queue.cancelAll(this);

        progress.dismiss();
    }

    @Override
    public void onRegisterRequested() {
        openUrl(getText(R.string.user__register_default_url).toString());
    }
}
