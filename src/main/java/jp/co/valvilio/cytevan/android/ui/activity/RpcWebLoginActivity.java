/*
 * Shows a login form that checks a user ID and password locally, sends them through
 * GameAppHttpClient.requestLogin, and turns the reply into one of five message codes that the
 * handler acts on. The login callback stores the redirect text, response body and cookies in
 * fields that handleLoginResult reads later, so the handler must only act after the callback has
 * set them. On success the member key and the cookies go to the "shared_game" preferences and the
 * WebView cookie store, and the activity finishes. The other buttons open browser pages or return
 * to RpcMainActivity, and onPause and onResume stop and restart cookie syncing.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.mobile.Config;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.ActivityBase_1;

import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.game.GameAppHttpClient;

import org.apache.http.cookie.Cookie;

public class RpcWebLoginActivity extends ActivityBase_1 {

    // validate with rpc site method variables
    private static final int LOGIN_ERROR = 1;
    /**
     * The five codes are the message.what values that the login callback posts and handleMessage
     * switches on; any other value falls to the default branch and shows the network error.
     */
    private static final int LOGIN_OK = 2;
    private static final int ERROR = 3;
    private static final int OFFLINE_ERROR = 4;
    private static final int ALREADY = 5;
    /**
     * Set by the login callback and read by handleLoginResult through saveCookies; it holds the
     * cookies of the most recent reply only.
     */
    List<Cookie> cookiesLogin;
    /**
     * Taken from the launching intent; it is the only redirect target that counts as a full
     * success, compared in the form "[Location: " + kujiUrl + "]".
     */
    private String kujiUrl = null;
    private String cryptedId = null;
    /**
     * Created on the first login attempt and reused on later attempts, so repeated taps never
     * stack dialogs.
     */
    private ProgressDialog progressDialog;
    EditText edittextuserid, edittextpassword;
    String responseStringLogin, redirectUrlGoLogin;
    Button buttonGoBackHome, buttonlogin, buttonregister;
    TextView textViewforgotpass;
    /**
     * The handler is built with the no-argument constructor, so it runs handleMessage on the
     * thread that constructed the activity; the callback only posts a code, and all UI reactions
     * happen here.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_ERROR:
                    showLoginCheckError();
                    break;

                case LOGIN_OK:
                    handleLoginResult();
                    break;

                // ALREADY and LOGIN_OK share handleLoginResult, which tells them apart again by
                // looking at redirectUrlGoLogin.
                case ALREADY:
                    handleLoginResult();
                    break;

                case ERROR:
                    showNetworkError();
                    break;

                // Shows the same message as ERROR through its own method.
                case OFFLINE_ERROR:
                    showConnectionError();

                    break;

                default:
                    showNetworkError();
                    break;
            }
        }
    };

    protected void initViews() {
        // The layout must be set before the findViewById calls, or every lookup returns null and
        // the later setOnClickListener calls fail.
        this.setContentView(R.layout.loginlayout_webview);
        edittextuserid = (EditText) findViewById(R.id.edittextuserid);
        edittextpassword = (EditText) findViewById(R.id.edittextpassword);
        textViewforgotpass = (TextView) this.findViewById(R.id.textViewforgotpass);
        buttonlogin = (Button) this.findViewById(R.id.buttonlogin);
        buttonregister = (Button) this.findViewById(R.id.buttonregister);
        buttonGoBackHome = (Button) this.findViewById(R.id.gobackhome);
    }

    @Override
    @ReplaceMethod
    protected void onCreate(Bundle savedInstanceState) {
        // When the flag is already set (onCreate re-entered while tracking), the wrapping is
        // skipped and initActivity runs directly; the finally block clears the flag even if
        // initActivity throws.
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            int onCreate_executionToken = Tracker.a(this, "onCreate");
            try {
                /*--------------------------------------------------
                 * begin traced code
                 -------------------------------------------------*/
                initActivity(savedInstanceState);
                /*--------------------------------------------------
                 * end of traced code
                 -------------------------------------------------*/
            } finally {
                Tracker.a(onCreate_executionToken);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            initActivity(savedInstanceState);
        }
    }

    private void initActivity(Bundle savedInstanceState) {
        // super.onCreate is called here rather than in onCreate, so both branches above reach it
        // exactly once.
        super.onCreate(savedInstanceState);
        // The sync manager must exist before onPause and onResume call
        // CookieSyncManager.getInstance(), and before saveCookies calls sync.
        CookieSyncManager.createInstance(RpcWebLoginActivity.this);

        // views and variables
        initViews();
        Intent intent = getIntent();
        kujiUrl = intent.getStringExtra("KUJI_URL");
        // Precondition: the activity must be started with a KUJI_URL extra of at least 26
        // characters; cryptedId is everything after the first 26 characters and is sent with the
        // login request and used to build the expected failure redirect.
        cryptedId = kujiUrl.substring(26);
        if (null != buttonlogin) {
            buttonlogin.setOnClickListener(new View.OnClickListener() {

                @Override
                @ReplaceMethod
                public void onClick(View v) {
                    Tracker.d();
                    int onClick_executionToken = Tracker.a(this, "onClick");
                    try {
                        /*--------------------------------------------------
                         * begin traced code
                         -------------------------------------------------*/
                        handleLoginClick(v);

                        /*--------------------------------------------------
                         * end of traced code
                         -------------------------------------------------*/
                    } finally {
                        Tracker.a(onClick_executionToken);
                    }
                }

                // Reads the fields at click time; startLogin reads them again when it builds the
                // request.
                private void handleLoginClick(View v) {
                    String userid = edittextuserid.getText().toString();
                    String password = edittextpassword.getText().toString();

                    // Check the input.
                    if (userid.equals("") || password.equals("") || userid.length() < 6 || password.length() < 6) {
                        Toast.makeText(RpcWebLoginActivity.this.getApplicationContext(),
                                getString(R.string.login_error_message), Toast.LENGTH_SHORT).show();
                    } else if (userid.equalsIgnoreCase(password)) {
                        Toast.makeText(RpcWebLoginActivity.this.getApplicationContext(),
                                getString(R.string.login_error_message), Toast.LENGTH_SHORT).show();
                    } else {
                        // Buttons are disabled before the request, so a second tap cannot start a
                        // parallel login; every failure path re-enables them.
                        try {
                            // disable login buttons
                            setLoginButtonsEnabled(false);
                            startLogin();
                        } catch (Exception e) {
                            // re-enable login buttons
                            setLoginButtonsEnabled(true);
                            showNetworkError();
                        }
                    }
                }
            });

        }

        // TextViewforgot password
        textViewforgotpass.setOnClickListener(new View.OnClickListener() {

            @Override
            @ReplaceMethod
            public void onClick(View v) {
                Tracker.d();
                int onClick_executionToken = Tracker.a(this, "onClick");
                try {
                    /*--------------------------------------------------
                     * begin traced code
                     -------------------------------------------------*/
                    handleForgotPasswordClick(v);

                    /*--------------------------------------------------
                     * end of traced code
                     -------------------------------------------------*/
                } finally {
                    Tracker.a(onClick_executionToken);
                }
            }

            private void handleForgotPasswordClick(View v) {
                // open the link in the browser
                openForgotPasswordPage();
                // The browser is launched first and only then is this screen closed; the user
                // returns to whatever was below it.
                RpcWebLoginActivity.this.finish();
            }
        });
        buttonregister.setOnClickListener(new View.OnClickListener() {

            @Override
            @ReplaceMethod
            public void onClick(View v) {
                Tracker.d();
                int onClick_executionToken = Tracker.a(this, "onClick");
                try {
                    /*--------------------------------------------------
                     * begin traced code
                     -------------------------------------------------*/
                    handleRegisterClick(v);

                    /*--------------------------------------------------
                     * end of traced code
                     -------------------------------------------------*/
                } finally {
                    Tracker.a(onClick_executionToken);
                }
            }

            private void handleRegisterClick(View v) {
                // open the link in the browser
                openNewAccountPage();
                // Same pattern as the forgot-password link: open the page, then finish.
                RpcWebLoginActivity.this.finish();

            }
        });
        buttonGoBackHome.setOnClickListener(new View.OnClickListener() {

            @Override
            @ReplaceMethod
            public void onClick(View v) {
                Tracker.d();
                int onClick_executionToken = Tracker.a(this, "onClick");
                try {
                    /*--------------------------------------------------
                     * begin traced code
                     -------------------------------------------------*/
                    handleGoBackHomeClick(v);

                    /*--------------------------------------------------
                     * end of traced code
                     -------------------------------------------------*/
                } finally {
                    Tracker.a(onClick_executionToken);
                }
            }

            private void handleGoBackHomeClick(View v) {
                Intent intent = new Intent(RpcWebLoginActivity.this.getApplicationContext(), RpcMainActivity.class);
                // With CLEAR_TOP, if RpcMainActivity is already in the task, the activities above
                // it are finished; this activity does not call finish itself here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Every cookie with a non-null domain is pushed to the WebView CookieManager as "name=value"
     * and synced at once. Cookies on four exact domains are also joined per domain as
     * "name=value;", e.g. a=1 and b=2 on ".portal.example" give "a=1;b=2;".
     */
    private void saveCookies(List<Cookie> cookies) {
        String cookieString = "";
        String rakutenCookies = "";
        String idrakutenCookies = "";
        String kujiRakutenCookies = "";
        String grpRakutenCookies = "";
        // With an empty list nothing is written to the WebView or the preferences, but the
        // activity still finishes below.
        if (!cookies.isEmpty()) {
            // set rpc , id and kuji Cookies
            for (Cookie cookie : cookies) {
                String domain = cookie.getDomain();
                cookieString = cookie.getName() + "=" + cookie.getValue();
                if (domain != null) {
                    CookieManager.getInstance().setCookie(domain, cookieString);
                    CookieSyncManager.getInstance().sync();

                    // Matching uses exact string equality, so a cookie on any other domain, such
                    // as a subdomain not listed, reaches only the CookieManager.
                    if (domain.equals(".portal.example")) {
                        cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
                        rakutenCookies = rakutenCookies + cookieString;
                    } else if (domain.equals(".id.portal.example")) {
                        cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
                        idrakutenCookies = idrakutenCookies + cookieString;
                    } else if (domain.equals("lottery.portal.example")) {
                        cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
                        kujiRakutenCookies = kujiRakutenCookies + cookieString;
                    } else if (domain.equals("grp02.id.portal.example")) {
                        cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
                        grpRakutenCookies = grpRakutenCookies + cookieString;
                    }
                }
            }

            // save rpc , id and kuji Cookies To SharedPreferences
            SharedPreferences sharedPreferences_cookies = this.getSharedPreferences("shared_game", Context.MODE_PRIVATE);
            SharedPreferences.Editor valueUpdater_sharedpreference_cookies = sharedPreferences_cookies.edit();
            valueUpdater_sharedpreference_cookies.putString("rakutencojp_cookie", rakutenCookies);
            valueUpdater_sharedpreference_cookies.putString("idrakutencojp_cookie", idrakutenCookies);
            valueUpdater_sharedpreference_cookies.putString("kujirakutencojp_cookie", kujiRakutenCookies);
            valueUpdater_sharedpreference_cookies.putString("grprakutencojp_cookie", grpRakutenCookies);
            valueUpdater_sharedpreference_cookies.apply();
        }
        // Finishing here ends the screen for every caller of saveCookies, whether or not any
        // cookies were saved.
        RpcWebLoginActivity.this.finish();
    }

    // set login button enable/disable
    private void setLoginButtonsEnabled(boolean is_enbled) {
        // Only the login and register buttons are toggled; the forgot-password link and the home
        // button stay active during a request. The selected state follows the enabled state.
        buttonlogin.setEnabled(is_enbled);
        buttonlogin.setClickable(is_enbled);
        buttonlogin.setSelected(is_enbled);
        buttonregister.setEnabled(is_enbled);
        buttonregister.setClickable(is_enbled);
        buttonregister.setSelected(is_enbled);
    }

    // starting login
    final void startLogin() {
        // progress dialog
        if (progressDialog == null) {
            // The dialog cannot be cancelled by a touch or the back key, so it stays until the
            // callback or the catch block dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading_dialog_message));
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        } else {
            progressDialog.show();
        }

        // for login with httpclient
        redirectUrlGoLogin = null;
        String userid = edittextuserid.getText().toString();
        String password = edittextpassword.getText().toString();

        try {
            // The "c11" passed here matches the service_id=c11 in the failure redirect that the
            // callback compares against.
            GameAppHttpClient.requestLogin(userid, password, "c11", cryptedId,
                    new GameAppHttpClient.onResponseListenerLogin() {

                        @Override
                        public void onLoginResponse(String redirectUrl,
                                                    List<Cookie> cookies, String responseString) {
                            // dismiss progress dialog
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            redirectUrlGoLogin = redirectUrl;
                            responseStringLogin = responseString;
                            cookiesLogin = cookies;
                            // The indices are taken before the checks; any match on "already",
                            // "error" or "close" in the redirect text leads to ALREADY, but only
                            // after the more specific cases below have failed.
                            int index_already = redirectUrlGoLogin.indexOf("already");
                            int index_error = redirectUrlGoLogin.indexOf("error");
                            int index_close = redirectUrlGoLogin.indexOf("close");

                            // The order of checks sets priority: "offline" and "error" bodies win
                            // over any redirect. Next, a redirect back to the login page or
                            // "noData" means the credentials were refused. An exact redirect to
                            // kujiUrl means success, a marker word means ALREADY, and anything
                            // else is ERROR.
                            if (responseString.equals("offline")) {
                                handler.sendEmptyMessage(RpcWebLoginActivity.OFFLINE_ERROR);
                            } else if (responseString.equals("error")) {
                                handler.sendEmptyMessage(RpcWebLoginActivity.ERROR);
                            } else if (redirectUrlGoLogin.equals("[Location: "
                                    + "https://grp02.id.portal.example/rms/nid/login?service_id=c11&return_url=/"
                                    + cryptedId + "]") || redirectUrlGoLogin.equals("noData")) {

                                handler.sendEmptyMessage(RpcWebLoginActivity.LOGIN_ERROR);
                            } else if (redirectUrlGoLogin.equals("[Location: " + kujiUrl + "]")) {
                                handler.sendEmptyMessage(RpcWebLoginActivity.LOGIN_OK);

                            } else if (index_already != -1 || index_error != -1
                                    || index_close != -1) {

                                handler.sendEmptyMessage(RpcWebLoginActivity.ALREADY);
                            } else {
                                handler.sendEmptyMessage(RpcWebLoginActivity.ERROR);
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers failures thrown while starting the request; showNetworkError also re-enables
            // the login buttons.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showNetworkError();

        }
    }

    // handle login
    private void handleLoginResult() {
        int index_already = redirectUrlGoLogin.indexOf("already");
        int index_error = redirectUrlGoLogin.indexOf("error");
        int index_close = redirectUrlGoLogin.indexOf("close");
        // The full-success case needs a non-empty body containing the member key. The body is
        // trimmed, and the value after "member_key=" (11 characters) is kept; e.g. "x
        // member_key=ABC" gives index 2 and substring(13) = "ABC".
        if (redirectUrlGoLogin.equals("[Location: " + kujiUrl + "]")) {
            if (!responseStringLogin.equals("")) {
                responseStringLogin = responseStringLogin.trim();
                String md = "member_key=";
                int index = responseStringLogin.indexOf(md);

                SharedPreferences sharedPreferences = this
                        .getSharedPreferences("shared_game", Context.MODE_PRIVATE);
                SharedPreferences.Editor valueUpdater = sharedPreferences.edit();
                valueUpdater.putString("member_key",
                        responseStringLogin.substring(index + 11));

                // apply writes asynchronously; saveCookies then adds the cookie keys to the same
                // "shared_game" file and finishes the activity.
                valueUpdater.apply();

                // save cookies
                saveCookies(cookiesLogin);

            } else {
                // A success redirect with an empty body is treated as a network error, and the
                // buttons are re-enabled for another attempt.
                showNetworkError();
            }

        } else if (index_already != -1 || index_error != -1 || index_close != -1) {

            // save cookies
            saveCookies(cookiesLogin);
            RpcWebLoginActivity.this.finish();
        } else {
            // Reached only if the redirect matches neither the success form nor a marker word.
            showNetworkError();
        }
    }

    // network error
    final void showNetworkError() {
        // Shared by the catch paths and the handler's ERROR and default cases, so every network
        // failure re-enables the buttons.
        setLoginButtonsEnabled(true);
        Toast.makeText(RpcWebLoginActivity.this.getApplicationContext(),
                getString(R.string.login_networkerror_message), Toast.LENGTH_SHORT).show();
    }

    // connection error
    private void showConnectionError() {
        // Used for OFFLINE_ERROR; it shows the same text as showNetworkError.
        setLoginButtonsEnabled(true);
        Toast.makeText(RpcWebLoginActivity.this.getApplicationContext(),
                getString(R.string.login_networkerror_message), Toast.LENGTH_SHORT).show();
    }

    private void showLoginCheckError() {
        setLoginButtonsEnabled(true);
        Toast.makeText(RpcWebLoginActivity.this.getApplicationContext(),
                getString(R.string.login_checkerror_message), Toast.LENGTH_SHORT).show();
        // Only the password is cleared after refused credentials; the user ID stays so it can be
        // corrected.
        edittextpassword.setText("");
    }

    // open the new account page in the browser
    final void openNewAccountPage() {
        // The target comes from a string resource and opens in whatever app handles ACTION_VIEW
        // for that URI.
        Uri uri = Uri.parse(getString(R.string.link_url_new_account));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // open the forgotten ID/password page in the browser
    final void openForgotPasswordPage() {
        // Same mechanism as openNewAccountPage, with the forgotten ID/password link resource.
        Uri uri = Uri.parse(getString((R.string.link_url_forget_id_pass)));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Config lifecycle collection is paused here and resumed in onResume, so the two calls
        // bracket each visible period.
        Config.pauseCollectingLifecycleData();
        // Stopping sync while paused relies on the instance created in initActivity; onResume
        // starts it again.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
        // Restarts the cookie sync stopped in onPause, so WebView cookies saved later are
        // persisted.
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onStart() {
        // Adds nothing beyond the superclass call.
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Adds nothing beyond the superclass call.
        super.onStop();
    }
}
