/*
 * Hosts a WebView that shows the page named by the launching intent's data URL and bridges it to
 * native code. After every page load it injects a messageToNative function and sends an initialise
 * event, and WebAppInterface receives the page's replies under the name "Android". Navigating to a
 * fixed agreement URL prefix locks the UI, stores the mail-magazine choice and asks SmsAuthManager
 * to check SMS-auth status. The answer arrives in onSuccess or onError, which either start
 * SmsAuthActivity for a result or show an error dialog. A RESULT_OK from that flow finishes this
 * activity with RESULT_OK, and mSmsAuthPending blocks repeat starts until a result or an error
 * clears it.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;

import jp.co.valvilio.pointpartner.sms_auth.ISmsAuthDao;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthDto;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager;
import jp.co.valvilio.sdtd.pointcard.sdk.tracker.RPCTracker;

public class WebViewActivity extends AppCompatActivity implements ISmsAuthDao.ISmsAuthDaoCallback {

  /**
   * Lets onActivityResult route the result of SmsAuthActivity, which onSuccess starts with this
   * code.
   */
  private static final int REQUEST_SMS_AUTHENTICATE = 12;

  /**
   * Extra key for the toolbar title. If extras exist but this key is missing, the default
   * point-card title is used. With no extras at all, the layout's own text stays.
   */
  public static final String EXTRA_TITLE = "rpcsdk.intent.extra.TITLE";

  /**
   * Boolean extra. When true, every link other than the agreement URL is handed to an ACTION_VIEW
   * intent and this activity stays open.
   */
  public static final String EXTRA_HANDLE_LINKS_EXTERNALLY =
      "rpcsdk.intent.extra.HANDLE_LINKS_EXTERNALLY";

  private WebView mWebView;

  /**
   * A flag variable to check if perform sms auth is in progress
   */
  private boolean mSmsAuthPending;

  private View mProgressBar;
  private ProgressDialog mProgressDialog;

  /**
   * Set while the error layout has replaced the WebView. onProgressChanged then keeps the WebView
   * hidden until the error layout is gone and progress passes 50.
   */
  private boolean mShowErrorLayout;
  private View mErrorLayout;

  private boolean mHandleLinksExternally;

  private String mInitialUrl;

  /**
   * Sent only with the first load in onCreate.
   */
  private static Map<String, String> getHttpHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("X-XSS-Protection", "1; mode=block");
    headers.put("X-Content-Type-Options", "nosniff");
    return headers;
  }

  /**
   * The authentication receiver is unregistered on every outcome so it does not outlive the flow.
   * RESULT_OK is passed to the caller and closes this screen; any other code re-enables the
   * agreement trigger.
   */
  private void onSmsAuthFinished(int resultCode) {
    RPCManager.INSTANCE.unregisterAuthenticationReceiver();

    if (resultCode == RESULT_OK) {
      setResult(resultCode);
      finish();
    } else {
      mSmsAuthPending = false;
    }
  }

  /**
   * The answer comes back through the ISmsAuthDaoCallback methods onSuccess and onError.
   */
  private void performSmsAuth() {
    SmsAuthManager.INSTANCE.checkSmsAuthStatus(this);
  }

  /**
   * Without connectivity nothing happens and the error layout stays visible. Otherwise the layout
   * is hidden and the page is blanked and reloaded, and onProgressChanged brings the WebView back.
   */
  private void reload() {
    if (RPCUtils.isConnectingToInternet(this)) {
      mErrorLayout.setVisibility(View.GONE);
      if (mWebView != null) {
        mWebView.clearView();
        mWebView.reload();
      }
    }
  }

  /**
   * Passing false does nothing here. The error layout is hidden in reload, and the WebView is
   * restored in onProgressChanged.
   */
  private void setCannotConnectErrorMessage(boolean showErrorLayout) {
    if (showErrorLayout) {
      mErrorLayout.setVisibility(View.VISIBLE);
      this.mShowErrorLayout = true;
      if (mWebView != null) {
        mWebView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The finishing check keeps a dialog from being attached to a window that is going away.
   */
  private void showInternetErrorPopup() {
    if (!isFinishing()) {
      AlertDialog.Builder dialogBuilder =
              new AlertDialog.Builder(this, R.style.RPCSDKTheme_Dialog_Alert);
      dialogBuilder.setTitle(R.string.rpcsdk_internet_error_webView);
      dialogBuilder.setMessage(R.string.rpcsdk_internet_error_webview_message);
      dialogBuilder.setPositiveButton(android.R.string.ok, null /* click listener */);
      dialogBuilder.show();
    }
  }

  /**
   * The current dialog is dismissed first, so at most one is shown; showLoading(false) only
   * dismisses it. The new dialog is indeterminate.
   */
  private void showLoading(boolean show) {
    if (this.mProgressDialog != null) {
      this.mProgressDialog.dismiss();
    }

    if (show) {
      this.mProgressDialog = ProgressDialog.show(this, null, getString(R.string.rpcsdk_loading), true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    switch (requestCode) {
      case REQUEST_SMS_AUTHENTICATE:
        onSmsAuthFinished(resultCode);
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rpcsdk_activity_webview);

    Toolbar toolbar = findViewById(R.id.toolbar);
    final TextView titleView = findViewById(R.id.toolbar_title);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }

    final Bundle extras = getIntent().getExtras();

    // Extras can be null when the launching intent carries only a data URL.
    if (extras != null) {
      titleView.setText(extras.getString(EXTRA_TITLE, getString(R.string.rpcsdk_r_point_card_title)));
    }

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    mProgressBar = findViewById(R.id.rpcsdk_webview_progress);

    mWebView = findViewById(R.id.web_view);
    mWebView.getSettings().setDisplayZoomControls(false);
    // Built-in zoom gives pinch zoom, and the line before hides the on-screen zoom buttons.
    mWebView.getSettings().setBuiltInZoomControls(true);
    // JavaScript is required for the injected bridge function and the initialise event.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setLoadWithOverviewMode(true);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    mWebView.setScrollbarFadingEnabled(false);
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar slides up by its own height after 200 ms and is then hidden. Below 100, a
        // hidden bar is shown and slides back after 500 ms. setListener(null) removes the hide
        // listener so the end of that animation does not hide the bar again.
        if (newProgress == 100) {
          mProgressBar.animate()
                  .translationY(-1 * mProgressBar.getHeight())
                  .setStartDelay(200)
                  .setListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                      super.onAnimationEnd(animation);
                      mProgressBar.setVisibility(View.GONE);
                    }
                  });
        } else if (mProgressBar.getVisibility() == View.GONE) {
          mProgressBar.setVisibility(View.VISIBLE);
          mProgressBar.animate().translationY(0).setStartDelay(500).setListener(null);
        }

        // Example: after onReceivedError the flag is true and the WebView is gone. Updates are
        // ignored while the error layout is still visible. After reload hides the layout, progress
        // 30 keeps the WebView hidden, while progress 60 shows it and clears the flag.
        if(WebViewActivity.this.mShowErrorLayout) {
          if (mWebView.getVisibility() == View.GONE
                  && WebViewActivity.this.mErrorLayout.getVisibility() != View.VISIBLE
                  && newProgress > 50) {
            mWebView.setVisibility(View.VISIBLE);
            WebViewActivity.this.mShowErrorLayout = false;
          }
        } else {
          if(mWebView.getVisibility() == View.GONE) {
            mWebView.setVisibility(View.VISIBLE);
          }
        }

      }
    });
    mWebView.setWebViewClient(new WebViewClient() {
      @Override public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form resubmissions are resent without asking the user.
        resend.sendToTarget();
      }

      // Returning true means this method handled the URL; returning false lets the WebView load
      // it.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Uri uri = Uri.parse(url);
        // The agreement URL always returns true, even while pending or offline, so that page is
        // never loaded in the WebView.
        if (url.startsWith("https://cards.example/sp/inc/app_sdk/tnc/comple")) {
          if (!mSmsAuthPending) {
            if (RPCUtils.isConnectingToInternet(WebViewActivity.this)) {
              mSmsAuthPending = true;
              // The loading dialog and the pending flag stay until onSuccess, onError or
              // onSmsAuthFinished clears them.
              showLoading(true); // Prevent multiple touches by locking UI
              // A plain substring test: "?mail_maga=1" gives true, while "mail_maga=0" or no
              // parameter gives false.
              boolean mailMagazine = url.contains("mail_maga=1");
              RPCPreferenceUtils.setMailMagazineRegistrationPending(WebViewActivity.this, mailMagazine);
              performSmsAuth();
                  // The click is tracked after the auth check has been requested, and it records
                  // the same mail-magazine flag.
                  RPCTracker tracker = RPCManager.INSTANCE.getTracker(WebViewActivity.this);
                  Map<String, Object> eventData = new HashMap<>();
                  eventData.put("pgn", "rpc_agree");
                  eventData.put("target", "agree");
                  eventData.put("eMag", mailMagazine);
                  tracker.trackEvent("_rpc_click", eventData);
                }
            else {
              showInternetErrorPopup();
            }
          }
          return true;
        } else if (mHandleLinksExternally || !"https".equals(uri.getScheme())) {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            if (!mHandleLinksExternally) {
              finish();
            }
            return true;
          } catch (ActivityNotFoundException e) {
            // If no app can handle the link, false lets the WebView try it itself.
            return false;
          }
        } else {
          return false;
        }
      }

      // Runs after every page load, including reloads and in-page navigations. It assumes the page
      // defines messageToWeb. Gson leaves out null fields by default, so the page receives
      // {"eventName":"r_initialise_ccb","parameters":{"client":"bsdk","platform":"android"}}.
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String jsMessageFunction = "function messageToNative(message)" +
                "{Android.messageToNative(message);}";
        // A javascript: URL runs in the current page and defines a global function that forwards
        // to the "Android" bridge object.
        view.loadUrl("javascript:" + jsMessageFunction);

        WebAppInterface.Parameters parameters= new WebAppInterface.Parameters();
        WebAppInterface.Event e =
                new WebAppInterface.Event("r_initialise_ccb", parameters);
        StringBuilder eventJsonString = new StringBuilder();
        eventJsonString.append("messageToWeb(");
        eventJsonString.append(new Gson().toJson(e));
        eventJsonString.append(")");

        view.evaluateJavascript(eventJsonString.toString(), null);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any error the WebView reports swaps it for the error layout.
        setCannotConnectErrorMessage(true);
      }
    });

    mHandleLinksExternally = getIntent().getBooleanExtra(EXTRA_HANDLE_LINKS_EXTERNALLY, false);

    // The data URL is the only input for the initial page.
    mInitialUrl = getIntent().getDataString();
    mWebView.loadUrl(mInitialUrl, getHttpHeaders());
    mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");

    mErrorLayout = findViewById(R.id.layout_common_error);

    // The refresh button retries through reload, which does nothing while offline.
    findViewById(R.id.base_refresh_now).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reload();
      }
    });

    // Handles back button to go back to webView history
    // instead of exiting the activity on the first back press.
    final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          // No webView history left: close the activity.
          finish();
        }
      }
    };
    getOnBackPressedDispatcher().addCallback(this, callback);

  }

  /**
   * The pending flag is cleared first, so the agreement URL can trigger again. Example: 503 while
   * offline finishes with RESULT_OK; 401 reauthenticates and then reruns performSmsAuth;
   * NoConnectionError shows the network-down dialog; 503 while online shows the server-down
   * dialog; anything else shows the generic error.
   */
  @Override public void onError(VolleyError error) {
    showLoading(false);
    mSmsAuthPending = false;
    if (error != null && error.networkResponse != null
            && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAVAILABLE
            && !RPCUtils.isConnectingToInternet(this)) {
      // Service unavailable without internet: finish with RESULT_OK.
      onSmsAuthFinished(RESULT_OK);
    } else if (error != null && error.networkResponse != null
        && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
      RPCManager.INSTANCE.reauthenticate(this::performSmsAuth, "performSmsAuth");
    } else if (error != null) {
      if (error instanceof NoConnectionError) {
        AlertDialog.Builder dialogBuilder =
            new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
        dialogBuilder.setMessage(R.string.sms_auth_error_network_down);
        dialogBuilder.setPositiveButton(R.string.sms_auth_option_ok, null /* click listener */);
        dialogBuilder.show();
      } else if (RPCUtils.isConnectingToInternet(WebViewActivity.this)
          && error.networkResponse != null
          && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
        AlertDialog.Builder alertDialogBuilder =
            new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
        alertDialogBuilder.setMessage(null);
        alertDialogBuilder.setMessage(R.string.sms_auth_error_server_down);
        alertDialogBuilder.setPositiveButton(R.string.sms_auth_option_ok,
            (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
      } else {
        AlertDialog.Builder dialogBuilder =
            new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
        dialogBuilder.setMessage(R.string.sms_auth_error_api_other_errors);
        dialogBuilder.setPositiveButton(R.string.sms_auth_option_ok, null /* click listener */);
        dialogBuilder.show();
      }
    } else {
      AlertDialog.Builder dialogBuilder =
              new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
      dialogBuilder.setMessage(R.string.sms_auth_error_api_other_errors);
      dialogBuilder.setPositiveButton(R.string.sms_auth_option_ok, null /* click listener */);
      dialogBuilder.show();
    }
  }

  /**
   * Only a result status of exactly "SUCCESS" starts SmsAuthActivity. The receiver is registered
   * before the launch, and onSmsAuthFinished unregisters it. "MAINTENANCE" gets its own dialog;
   * any other status, or a null response, gets the generic error.
   */
  @Override public void onSuccess(SmsAuthDto smsAuthCheckResponse) {
    showLoading(false);
    boolean canLaunchSmsAuth = smsAuthCheckResponse != null
        && smsAuthCheckResponse.getResultStatus() != null && "SUCCESS".equals(smsAuthCheckResponse.getResultStatus());
    if (canLaunchSmsAuth) {
      RPCManager.INSTANCE.registerAuthenticationReceiver(new AuthenticationReceiver());
      Intent intent = new Intent(this, SmsAuthActivity.class);
      intent.putExtra("checkSmsAuthExtra", smsAuthCheckResponse);
      startActivityForResult(intent, REQUEST_SMS_AUTHENTICATE);
    } else {
      mSmsAuthPending = false;
      if (smsAuthCheckResponse != null && smsAuthCheckResponse.getResultStatus() != null) {
        switch (smsAuthCheckResponse.getResultStatus()) {
          case "MAINTENANCE":
            AlertDialog.Builder maintenanceBuilder =
                new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
            maintenanceBuilder.setTitle(R.string.sms_auth_error_maintenance_title);
            maintenanceBuilder.setMessage(R.string.sms_auth_error_maintenance_message);
            maintenanceBuilder.setPositiveButton(R.string.sms_auth_option_ok,
                null /* click listener */);
            maintenanceBuilder.show();
            break;
          default:
            AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
            dialogBuilder.setMessage(R.string.sms_auth_error_api_other_errors);
            dialogBuilder
                .setPositiveButton(R.string.sms_auth_option_ok, null /* click listener */);
            dialogBuilder.show();
            break;
        }
      } else {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this, R.style.SMSAuthTheme_Dialog_Alert);
        dialogBuilder.setMessage(R.string.sms_auth_error_api_other_errors);
        dialogBuilder
                .setPositiveButton(R.string.sms_auth_option_ok, null /* click listener */);
        dialogBuilder.show();
      }

    }

  }

  /**
   * On any broadcast it stores true under the key "<hashed username>.rpc.terms_conditions" in the
   * package-named private preferences, ignoring the intent's contents. apply() writes the value
   * asynchronously. The private constructor limits creation to this activity, as in onSuccess.
   */
  public static class AuthenticationReceiver extends BroadcastReceiver {

    private AuthenticationReceiver() {}

    @Override public void onReceive(@NonNull Context context, @Nullable Intent intent) {
      SharedPreferences preferences =
          context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean(RPCPreferenceUtils.getHashedUsername(context) + ".rpc.terms_conditions", true);
      editor.apply();
    }
  }
}
