package jp.co.valvilio.cytevan.android.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.WebChromeClientBase_1;
import com.valvilio.tech.mobile.perf.core.base.WebViewClientBase_1;

import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.Formatter;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.PointApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailTermBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.callback.WebViewFragmentCallback;
import jp.co.valvilio.cytevan.android.model.data.UserDataManager;
import jp.co.valvilio.cytevan.android.model.network.PointApiRequests;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.FingerPrintUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcBaseFragment;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcUnauthorizedErrorDialog;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.ui.FingerprintVerificationDialog;

import org.json.JSONObject;

/**
 * Button clicks arrive through onClick, API results through onResponse and onError, and
 * fingerprint credentials through onCredentialsLoaded.
 */
public class RpcWebViewFragment extends RpcBaseFragment
        implements View.OnClickListener, ApiRequestCallback, WebViewFragmentCallback {

    public static final String TAG = RpcWebViewFragment.class.getSimpleName();

    /**
     * Page to show, read from the "url" argument in d(); it stays null if that argument is missing
     * or empty.
     */
    private String mUrl = null;
    private RpcApp mApp = null;
    private RpcMainActivity mActivity = null;

    /**
     * State for a fullscreen view handed over by the chrome client: the callback to notify on
     * hide, the container it is added to, the view itself and a cached video loading view.
     */
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    private LinearLayout parentLayout = null;
    private View customView = null;
    private View videoProgressView = null;

    /**
     * Script pair chosen by needsTwoStepVerify from index-aligned string arrays; the auto-submit
     * script is a format string that takes the user name first and the password second.
     */
    private String mAutoSubmitScript = null;
    private String mCheckTwoStepVerifyScript = null;
    /**
     * Set when the initial page URL contains the host tested in the http(s) branch of handleUrl;
     * the next Play Store link then also triggers the activity's onBackPressed and clears the
     * flag.
     */
    private boolean goAdjustToPlayStore = false;

    /**
     * Keeps fingerprint dialogs from stacking; it is set before a dialog is shown and cleared
     * through setShowFingerprintDialog(false).
     */
    private boolean isShowFingerprintDialog = false;
    private boolean isHookUrlFingerPrint = false;
    private FingerprintVerificationDialog mFingerPrintDialog = null;

    /**
     * Found in the activity layout by id in d() or H(), and set back to null by destroyWebView.
     */
    public WebView mWebView = null;
    /**
     * Stays null when the initial URL is handled outside the WebView, which is why setLoading
     * checks it first.
     */
    private ProgressBar mProgress = null;

    /**
     * Decides whether a URL is handled outside the WebView.
     *
     * @param url the URL about to be loaded
     * @param fromPageLoad true when the URL is the initial page of the fragment
     * @return true when the load was intercepted
     */
    private Boolean handleUrl(String url, Boolean fromPageLoad) {
        // Stays false for the http(s) branch and for failed external launches, so the WebView
        // loads the URL itself.
        Boolean retValue = false;
        // While the latch is set, later URLs are not rechecked here, so the scripts chosen for the
        // matched page stay in place.
        if (!isHookUrlFingerPrint) {
            // Check if the page needs two step verification
            isHookUrlFingerPrint = needsTwoStepVerify(url);
        }
        // An exact match on this custom URL is the signal to ask for fingerprint login; clearing
        // the latch lets the following pages be checked afresh.
        if (url.equals("loginpage://true")) {
            isHookUrlFingerPrint = false;
            // Show Dialog
            showFingerPrintDialog();
            retValue = true;
        } else if (url.startsWith("intent:")) {
            try {
                // Parses an intent: URI into an Intent. Adding BROWSABLE and clearing the
                // component, and the selector on API 15+, drops any explicit target in the URI, so
                // the system resolves the intent from its action and data.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                startActivity(intent);
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; the WebView still goes back and true is
                // returned.
                Crashlytics.logException(e);
            } catch (ActivityNotFoundException e) {
                // When no installed app can handle the intent, a short toast is shown instead.
                Toast.makeText(mActivity.getApplicationContext(), b(R.string.no_install_applivation), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            if (mWebView != null) {
                mWebView.goBack();
            }
            retValue = true;
        } else if (url.contains("?browser=nbprm") || url.contains("wallet.example")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            if (mWebView != null) {
                mWebView.goBack();
            }
            retValue = true;
        } else if (url.contains("play.google.com")) {
            // Store links open externally. When the first page of this fragment held the host
            // checked below, the flag is consumed and the activity's back action also runs.
            final Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            if (mWebView != null) {
                mWebView.goBack();
            }
            if (null != mActivity && goAdjustToPlayStore) {
                goAdjustToPlayStore = false;
                mActivity.onBackPressed();
            }
            retValue = true;
        } else if (url.contains("catalog.example")) {
            final Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            if (mWebView != null) {
                mWebView.goBack();
            }
            retValue = true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            // Adjust link loaded as the initial page
            if (fromPageLoad && url.contains("app.adjust.com")) {
                goAdjustToPlayStore = true;
            }
            retValue = false;
        } else {
            // Any other scheme, for example mailto:, is offered to an ACTION_VIEW activity; if
            // that throws, false hands the URL back to the WebView.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                if (mWebView != null) {
                    mWebView.goBack();
                }
                retValue = true;
            } catch (Exception e) {
                retValue = false;
            }
        }
        return retValue;
    }

    /**
     * Needs both mActivity and a non-null G(); a missing container is ignored.
     */
    private void hidePointContainer() {
        if (null != mActivity && null != G()) {
            final View pointContainer = mActivity.findViewById(R.id.webview_point_container);
            if (null != pointContainer) {
                pointContainer.setVisibility(View.GONE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void resumeWebView() {
        mWebView.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void pauseWebView() {
        mWebView.onPause();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void disableWebViewLayer() {
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Returns early unless the login manager's fingerprint service is enabled, FingerPrintUtility
     * reports fingerprint enabled, and no dialog is already showing.
     */
    private void showFingerPrintDialog() {
        if (!LoginManager.getInstance().getFingerprintService().isEnabled() || isShowFingerprintDialog || !FingerPrintUtility.getInstance().isFingerPrintEnabled()) {
            return;
        }

        setShowFingerprintDialog(true);

        FingerprintVerificationDialog.Builder builder =
                FingerprintVerificationDialog.b(p());
        builder.a("");
        builder.b(b(R.string.verification_message));
        // The built dialog is kept in mFingerPrintDialog so that loadPageUrl can act on it later.
        mFingerPrintDialog = builder.a();
        mFingerPrintDialog.b(false);
        mFingerPrintDialog.a(t(), FingerprintVerificationDialog.class.getSimpleName());
    }

    public static RpcWebViewFragment newInstance() {
        return new RpcWebViewFragment();
    }

    /**
     * Tests url against the regex patterns in array_two_step_verification_url in order. On the
     * first match it copies the script at the same index from both script arrays, so all three
     * arrays must stay index-aligned and the script arrays must be at least as long as the pattern
     * array.
     */
    private boolean needsTwoStepVerify(final String url) {

        boolean result = false;

        // The arrays are read only while isAdded() holds; otherwise the result is false and the
        // stored scripts stay unchanged.
        if(isAdded()) {
            final String[] twosregUrls = s().getStringArray(R.array.array_two_step_verification_url);

            final String[] urlScripts = s().getStringArray(R.array.array_input_userinfo_script);

            final String[] checkTwoStepVerifyScripts = s().getStringArray(R.array.array_check_login_form_script);


            for(int i = 0; i < twosregUrls.length; i++) {
                // String.matches needs the whole URL to match the pattern, not just part of it.
                if(url.matches(twosregUrls[i])) {
                    // Patterns 2 and 3 are skipped for post-login URLs. A URL matching pattern 2
                    // that contains act=login_after breaks out with false, keeps the old scripts
                    // and tries no later pattern.
                    if((i == 2 || i ==3) && url.contains("act=login_after")) {
                        break;
                    }
                    mAutoSubmitScript = urlScripts[i];
                    mCheckTwoStepVerifyScript = checkTwoStepVerifyScripts[i];
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Called from onClick. After moving through history, it swaps an arrow for its disabled twin
     * when that direction runs out, and restores the live arrow for the opposite direction.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.webview_prev_btn:
                mWebView.goBack();
                if (!mWebView.canGoBack()) {
                    mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.GONE);
                    mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.VISIBLE);
                    mActivity.findViewById(R.id.webview_prev_btn_2).setEnabled(false);
                }
                if (mWebView.canGoForward()) {
                    mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.GONE);
                    mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.webview_next_btn:
                mWebView.goForward();
                if (!mWebView.canGoForward()) {
                    mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.GONE);
                    mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.VISIBLE);
                    mActivity.findViewById(R.id.webview_next_btn_2).setEnabled(false);
                }
                if (mWebView.canGoBack()) {
                    mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.GONE);
                    mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.webview_refresh_btn:
                // Refresh only reloads; the arrow state is updated later in onPageFinished.
                mWebView.reload();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void evaluateScript(String javascript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript,
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
        } else {
            mWebView.loadUrl("javascript:" + javascript);
        }
    }

    /**
     * Fills mActivity, mApp and mWebView where they are still null, then syncs the arrow buttons,
     * resumes the WebView on API 11+ and applies the theme background to the controller bar.
     */
    @Override
    public void H() {
        super.H();

        if (mActivity == null) {
            mActivity = (RpcMainActivity) r();
        }
        if (mApp == null) {
            mApp = (RpcApp) mActivity.getApplication();
        }
        if (mWebView == null) {
            mWebView = (WebView) r().findViewById(R.id.webview);
        }

        updateNavigationButtons();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            resumeWebView();
        }

        final View controllerCtn = G().findViewById(R.id.webview_controller_container);
        controllerCtn.setBackgroundColor(RpcThemeSwitcher.getBackgroundColor());
    }

    /**
     * Pauses the WebView on API 11+, the counterpart of the resume in H().
     */
    @Override
    public void I() {
        super.I();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pauseWebView();
        }
    }

    /**
     * Tears down the WebView before calling super.J().
     */
    @Override
    public void J() {
        destroyWebView();
        super.J();
    }

    /**
     * Inflates without attaching; the WebView and its controls are found later by id through the
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.rpc_webview_fragment, viewGroup, false);
    }

    /**
     * A 401 from any request shows the unauthorized dialog and stops. Otherwise only request id 1,
     * the point request queued in d(), is handled.
     */
    @Override
    public void onError(int apiId, VolleyError error) {
        // check unauthorized error
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            RpcUnauthorizedErrorDialog inst = new RpcUnauthorizedErrorDialog();
            inst.show(mActivity.getSupportFragmentManager(), "UnauthorizedError");
            return;
        }
        switch (apiId) {
            case 1:
                // Every failure kind for the point request ends with the point container hidden: a
                // timeout status, a Volley TimeoutError, no network response, or anything else.
                if (null != error && null != error.networkResponse
                        && error.networkResponse.statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    mActivity.findViewById(R.id.webview_point_container).setVisibility(View.GONE);
                } else if (mActivity != null && mActivity.findViewById(R.id.webview_point_container) != null) {
                    if (null != error && error.getClass().equals(TimeoutError.class)) {
                        mActivity.findViewById(R.id.webview_point_container).setVisibility(View.GONE);
                    } else if (null != error && null == error.networkResponse) {
                        // No network response
                        mActivity.findViewById(R.id.webview_point_container).setVisibility(View.GONE);
                    } else {
                        mActivity.findViewById(R.id.webview_point_container).setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * For request id 1, UserDataManager turns the JSON into a bundle whose "user" and "term"
     * entries become the static RpcApp beans, which are visible app-wide.
     */
    @Override
    public void onResponse(int apiId, Object response) {
        Bundle bundle;

        switch (apiId) {
            // Get point info
            case 1:
                bundle = UserDataManager.getInstance().buildUserBundle(mActivity, (JSONObject) response);
                RpcApp.mPointApiBean = (PointApiBean)bundle.getSerializable("user");
                // Normalises the bean: missing names become "-", and any point string that
                // Long.valueOf cannot parse becomes "0". For example, "12a" or null both become
                // "0".
                try {
                    if (RpcApp.mPointApiBean.firstName == null) {
                        RpcApp.mPointApiBean.firstName = "-";
                    }
                    if (RpcApp.mPointApiBean.lastName == null) {
                        RpcApp.mPointApiBean.lastName = "-";
                    }
                    if (RpcApp.mPointApiBean.rankName == null) {
                        RpcApp.mPointApiBean.rankName = "-";
                    }
                    // If point itself is null, the inner catch throws NullPointerException and the
                    // outer catch replaces the bean with an empty PointApiBean. The same happens
                    // when the bundle held no user bean.
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.total_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.total_point = "0";
                    }
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.sec_able_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.sec_able_point = "0";
                    }
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.in_unfixed_std_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.in_unfixed_std_point = "0";
                    }
                    try {
                        Long.valueOf(RpcApp.mPointApiBean.point.in_term_point);
                    } catch (Exception e) {
                        RpcApp.mPointApiBean.point.in_term_point = "0";
                    }
                } catch (NullPointerException e) {
                    RpcApp.mPointApiBean = new PointApiBean();
                }
                // The term bean is stored even when the user bean was replaced.
                RpcApp.mPointDetailTermBean = (PointDetailTermBean)bundle.getSerializable("term");

                // The point container is hidden on success, just as on every error path.
                hidePointContainer();
                break;
        }
    }

    /**
     * Adjusts the activity action bar for this page: hides the title, drawer, discovery and badge
     * items and shows the close icon. The activity comes from r() rather than the parameter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = (RpcMainActivity) r();

        mActivity.findViewById(R.id.ab_discovery_badge).setVisibility(View.GONE);
        mActivity.findViewById(R.id.ab_item_discovery).setVisibility(View.GONE);
        mActivity.findViewById(R.id.ab_title).setVisibility(View.GONE);
        mActivity.findViewById(R.id.ab_item_drawer).setVisibility(View.GONE);
        mActivity.setDiscoveryVisible(false);
        mActivity.findViewById(R.id.ab_sub_title).setVisibility(View.GONE);
        mActivity.findViewById(R.id.ic_close).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.GONE);
        mActivity.findViewById(R.id.ab_new).setVisibility(View.GONE);
    }

    /**
     * Locks the main drawer closed while this page is shown; it relies on mActivity having been
     * set in onAttach.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        DrawerLayout drawerLayout = (DrawerLayout) mActivity.findViewById(R.id.rpc_main_activity);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Fills the login form with the given credentials.
     */
    @Override
    public void onCredentialsLoaded(String userName, String passWord) {
        // Rechecking the current URL also refreshes the scripts for that page. Only then are the
        // escaped credentials put into the auto-submit format string: with two %s slots, the user
        // name fills the first and the password the second.
        final String currentUrl = mWebView != null ? mWebView.getUrl() : null;
        if (mAutoSubmitScript != null && currentUrl != null && needsTwoStepVerify(currentUrl)) {
            String s = new Formatter().format(mAutoSubmitScript,
                    escapeScriptString(userName), escapeScriptString(passWord)).toString();
            evaluateScript(s);
        } else {
            // Every other case shows the fingerprint error dialog: no script, no WebView or URL,
            // or a page that no longer matches a pattern.
            showAlertDialog(b(R.string.fingerprint_error_title), b(R.string.fingerprint_error_message));
        }
    }

    private static String escapeScriptString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Clearing the flag also drops the dialog reference, so loadPageUrl will not act on an old
     * dialog.
     */
    public void setShowFingerprintDialog(boolean flag) {
        if (!flag) {
            mFingerPrintDialog = null;
        }
        isShowFingerprintDialog = flag;
    }

    /**
     * Registers this fragment as the utility's WebViewFragmentCallback before requesting the
     * token, so the callback is already in place when a result comes back.
     */
    public void requestFingerPrint() {
        FingerPrintUtility.getInstance().setWebViewFragmentCallback(this);
        FingerPrintUtility.getInstance().requestFingerPrintToken();
    }

    /** Shows or hides the page's progress bar. */
    public void setLoading(boolean loading) {
        if (mProgress != null) {
            mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * If a fingerprint dialog is tracked as showing, this calls its b() and clears that state
     * before loading the URL.
     */
    public void loadPageUrl(String url) {
        // Hide fingerprint dialog
        if (isShowFingerprintDialog && mFingerPrintDialog != null) {
            mFingerPrintDialog.b();
            setShowFingerprintDialog(false);
        }
        mWebView.loadUrl(url);
    }

    /**
     * Show alert dialog.
     */
    public void showAlertDialog(String title, String message) {
        // Not cancelable, so only the OK button closes it; that button has no listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .setCancelable(false);

        builder.show();
    }

    /**
     * Destroy webview.
     */
    public void destroyWebView() {
        // Detaches the WebView from its parent and clears its client before destroy(), so no
        // further page callbacks reach this fragment. Nulling the field makes later calls skip
        // this block.
        if (mWebView != null) {
            ViewGroup vg = (ViewGroup) mWebView.getParent();
            if (vg != null) {
                vg.removeView(mWebView);
            }
            mWebView.setWebViewClient(null);
            mWebView.setFocusable(true);
            mWebView.removeAllViews();
            mWebView.clearHistory();

            mWebView.stopLoading();
            mWebView.clearHistory();

            mWebView.clearCache(true);
            b(mWebView);

            mWebView.destroy();
            mWebView = null;

            // A fullscreen custom view that is still showing is removed and its callback told that
            // it is hidden.
            if (customView != null) {
                parentLayout.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
            }
        }
        // Hide soft keyboard
        if (r().getCurrentFocus() != null) {
            ((InputMethodManager) r().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (r().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Update navigation button state
     */
    public void updateNavigationButtons() {
        // Does nothing until the WebView and both arrow views exist. For each direction it shows
        // the live arrow when history allows, otherwise the disabled twin.
        if (mWebView != null && mActivity.findViewById(R.id.webview_prev_btn) != null && mActivity.findViewById(R.id.webview_next_btn) != null) {
            if (mWebView.canGoBack()) {
                mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.GONE);
                mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.VISIBLE);
            } else {
                mActivity.findViewById(R.id.webview_prev_btn).setVisibility(View.GONE);
                mActivity.findViewById(R.id.webview_prev_btn_2).setVisibility(View.VISIBLE);
                mActivity.findViewById(R.id.webview_prev_btn_2).setEnabled(false);
            }
            if (mWebView.canGoForward()) {
                mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.GONE);
                mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.VISIBLE);
            } else {
                mActivity.findViewById(R.id.webview_next_btn).setVisibility(View.GONE);
                mActivity.findViewById(R.id.webview_next_btn_2).setVisibility(View.VISIBLE);
                mActivity.findViewById(R.id.webview_next_btn_2).setEnabled(false);
            }
        }
    }

    /**
     * Sets the page up once: queues the point request with id 1, hooks all five navigation buttons
     * to onClick and reads the url argument. The WebView is configured and loaded only when
     * handleUrl(mUrl, true) leaves the URL to it. Any exception during setup is logged, and the
     * page-view tracking still runs afterwards.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        try {
            if (mActivity == null) {
                mActivity = (RpcMainActivity) r();
            }
            mApp = (RpcApp) mActivity.getApplication();

            // Point API
            mApp.addToRequestQueue(PointApiRequests.getPointRequest(mApp, "RSE", 1, this));

            mActivity.findViewById(R.id.webview_prev_btn).setOnClickListener(this);
            mActivity.findViewById(R.id.webview_next_btn).setOnClickListener(this);
            mActivity.findViewById(R.id.webview_refresh_btn).setOnClickListener(this);
            mActivity.findViewById(R.id.webview_prev_btn_2).setOnClickListener(this);
            mActivity.findViewById(R.id.webview_next_btn_2).setOnClickListener(this);

            // A missing or empty "url" argument pops this fragment off the back stack.
            if (null != l() && null != l().getString("url") && !l().getString("url").isEmpty()) {
                mUrl = l().getString("url");
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
            // Passing true lets handleUrl recognise the host it checks when that host is loaded as
            // the first page.
            if (!handleUrl(mUrl, true)) {
                mProgress = (ProgressBar) mActivity.findViewById(R.id.webview_progressbar);
                mWebView = (WebView) r().findViewById(R.id.webview);
                CommonUtility.appendUserAgent(mWebView, r().getApplicationContext());
                mWebView.setWebViewClient(new WebViewClientBase_1() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return handleUrl(url, false);
                    }

                    @Override
                    @TargetApi(Build.VERSION_CODES.N)
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return handleUrl(request.getUrl().toString(), false);
                    }

                    // Stores the page tracking id returned by Tracker.a for onPageFinished, then
                    // shows the progress bar.
                    @Override
                    @ReplaceMethod
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Tracker.c();
                        com_valvilio_tech_mobile_perf_page_trackingId = Tracker.a(url, "VIEW");
                        super.onPageStarted(view, url, favicon);
                        mProgress.setVisibility(View.VISIBLE);
                    }

                    // Passes the stored id back to Tracker and resets it to 0, then hides the
                    // progress bar. It runs the check script when the latch is set or the URL
                    // matches a pattern, and refreshes the arrow buttons.
                    @Override
                    @ReplaceMethod
                    public void onPageFinished(WebView view, String url) {
                        Tracker.c();
                        Tracker.d();
                        Tracker.b(com_valvilio_tech_mobile_perf_page_trackingId);
                        com_valvilio_tech_mobile_perf_page_trackingId = 0;
                        super.onPageFinished(view, url);
                        mProgress.setVisibility(View.GONE);
                        if (isHookUrlFingerPrint || needsTwoStepVerify(url)) {
                            evaluateScript(mCheckTwoStepVerifyScript);
                        }
                        updateNavigationButtons();
                    }
                });
                mWebView.setWebChromeClient(new WebChromeClientBase_1() {

                    // Mirrors load progress into the progress bar.
                    @Override
                    @ReplaceMethod
                    public void onProgressChanged(WebView view, int progress) {
                        Tracker.c();
                        super.onProgressChanged(view, progress);
                        mProgress.setProgress(progress);
                    }

                    // Returns false when no custom view is stored, after finding the container and
                    // view by id; true means a view is already set.
                    private Boolean isCustomViewShown() {
                        Boolean isShown = true;
                        if (customView == null) {
                            parentLayout = (LinearLayout) mActivity.findViewById(R.id.webview_container);
                            customView = mActivity.findViewById(R.id.webview_custom_view);
                            isShown = false;
                        }
                        return isShown;
                    }

                    // Inflated on the first request and reused after that.
                    @Override
                    public View getVideoLoadingProgressView() {
                        if (videoProgressView == null) {
                            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            videoProgressView = inflater.inflate(R.layout.video_loading_layout, null);
                        }
                        return videoProgressView;
                    }

                    // Removes the fullscreen view, notifies its callback, and brings back the
                    // WebView and controller bar.
                    @Override
                    public void onHideCustomView() {
                        if (isCustomViewShown()) {
                            parentLayout.removeView(customView);
                            customViewCallback.onCustomViewHidden();
                            customView = null;
                            mActivity.findViewById(R.id.webview_custom_close_button).setVisibility(View.GONE);
                            mActivity.findViewById(R.id.webview).setVisibility(View.VISIBLE);
                            mActivity.findViewById(R.id.webview_controller_container).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onShowCustomView(View view, CustomViewCallback callback) {
                        // Only one fullscreen view is shown at a time: a second request is told at
                        // once that it is hidden.
                        if (isCustomViewShown()) {
                            callback.onCustomViewHidden();
                        } else {
                            mActivity.findViewById(R.id.webview).setVisibility(View.GONE);
                            mActivity.findViewById(R.id.webview_controller_container).setVisibility(View.GONE);
                            // The WebView and controls are hidden, the new view fills the
                            // container, and the close button routes to onHideCustomView.
                            parentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
                            customView = view;
                            customViewCallback = callback;
                            parentLayout.setVisibility(View.VISIBLE);
                            mActivity.findViewById(R.id.webview_custom_close_button).setVisibility(View.VISIBLE);
                            mActivity.findViewById(R.id.webview_custom_close_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                @ReplaceMethod
                                public void onClick(View v) {
                                    Tracker.d();
                                    int trackingId = Tracker.a(this, "onClick");
                                    try {
                                        onHideCustomView();
                                    } finally {
                                        Tracker.a(trackingId);
                                    }
                                }
                            });
                        }
                    }
                });
                // The page fits the screen width with a wide viewport, and scrollbars overlay the
                // content. JavaScript and DOM storage are on, which the injected check and
                // auto-submit scripts need in order to run.
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setBuiltInZoomControls(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    disableWebViewLayer();
                }

                // Allow passive HTTP content (images, media) on HTTPS pages
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                mWebView.requestFocus(View.FOCUS_DOWN);
                mWebView.loadUrl(mUrl);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // The page-view tracking runs even when setup threw.
        AdobeAnalyticsManager.trackPageLoad(mActivity.getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_WEBVIEW);
        RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_WEBVIEW);
    }

    /**
     * e() and f() only delegate to the superclass.
     */
    @Override
    public void e() {
        super.e();
    }

    @Override
    public void f() {
        super.f();
    }

    /**
     * Wraps handleClick in try/finally with the Tracker calls, so the id from Tracker.a is handed
     * back even when click handling throws.
     */
    @Override
    @ReplaceMethod
    public void onClick(View view) {
        Tracker.d();
        int trackingId = Tracker.a(this, "onClick");
        try {
            handleClick(view);
        } finally {
            Tracker.a(trackingId);
        }
    }
}
