/*
 * Shows a lottery screen that first fetches a game JSON, then sends an entry request and,
 * depending on where that request was redirected, offers two choice buttons, a losing image, a
 * login error or a general error. H calls trackPageAndStart, which shows a progress dialog and
 * queues the JSON request; onResponse stores the parsed bean in RpcApp.mGameJsonBean and calls
 * requestEntryApi. The entry callback copies the redirect, the body and the cookies into fields
 * and posts a message code. The handler then reads those fields to parse member_key, save cookies
 * and wire up the buttons, so each field must be set before its message is posted.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.GameJsonBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.game.GameAppHttpClient;
import jp.co.valvilio.cytevan.android.model.network.GetGameUrlApiRequest;
import jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

public class RpcLuckyFragment extends SupportV4FragmentBase_1 implements ApiRequestCallback{
    private RpcMainActivity mActivity = null;
    private FragmentClickListener mFragmentClickListener = null;
    /**
     * Request tag for the JSON call, matched in onResponse and onError. Its value equals
     * FINISH_ENTRY_API, but the two are only compared within their own switch statements.
     */
    private static final int TAG_REQUEST_LUCKEY_JSON = 1;
    /**
     * Message codes posted to handler by the entry callback and by handleEntryResult.
     */
    private static final int FINISH_ENTRY_API = 1;
    private static final int NEED_LOGIN = 2;
    private static final int ALREDY_CLOSE = 3;
    private static final int ERROR_API = 10;
    private static final int OFFLINE_ERROR = 11;
    public static final String TAG = RpcLuckyFragment.class.getSimpleName();
    private ProgressDialog progressDialog;
    private static final String TAG_REQUEST_RSE = "RSE_LUCKY";
    private RpcApp mApp = null;
    /**
     * Cookies from a successful entry response, held until the FINISH_ENTRY_API message is
     * handled.
     */
    private List<Cookie> cookiesLogin;
    /**
     * Redirect and body of the last entry response with a non-empty body, read later by
     * handleEntryResult on the handler's thread.
     */
    private String redirectUrlEntryAPI = null;
    private String responseStringEntryAPI = null;
    private static final long CLICK_DELAY = 300;
    private long mOldClickTime;

    /**
     * Built with no looper argument, so it runs messages on the looper of the thread that creates
     * the fragment. All dialog and view changes go through here rather than running inside the
     * entry callback. ERROR_API, OFFLINE_ERROR and any unknown code all end in the same error
     * dialog.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH_ENTRY_API:
                    handleEntryResult(cookiesLogin);
                    // Runs after handleEntryResult whichever branch that took.
                    setupChoiceButtons();
                    break;
                case NEED_LOGIN:
                    showAuthError();
                    break;
                case ALREDY_CLOSE:
                    showLuckyImage();
                    break;
                case ERROR_API:
                    showErrorDialog();
                    break;
                case OFFLINE_ERROR:
                    showErrorDialog();
                    break;
                default:
                    showErrorDialog();
            }
        }
    };

    /**
     * Splits the stored redirect into three outcomes: success, where member_key is saved together
     * with the cookies; closed, already entered or error, where cookies are saved and the losing
     * image is shown; and everything else, which gives a login or error dialog. Any exception,
     * such as a null field or bean, gives the error dialog.
     */
    private void handleEntryResult(List<Cookie> cookies) {
        try {
            dismissProgress();
            // A redirect equal to "[Location: <cytevan_kuji>]" or "noData" counts as a
            // successful entry. Only then is member_key taken from the body.
            if (redirectUrlEntryAPI.equals("[Location: " + RpcApp.mGameJsonBean.cytevan_kuji + "]") || redirectUrlEntryAPI.equals("noData")) {
                if (!responseStringEntryAPI.equals("")){
                    responseStringEntryAPI = responseStringEntryAPI.trim();
                    // Example: a body of " member_key=abc12 " is trimmed to "member_key=abc12",
                    // indexOf gives 0, and substring(11) yields "abc12". Everything after the key
                    // up to the end of the body is kept.
                    int authenKey = responseStringEntryAPI.indexOf("member_key=");
                    if (authenKey != -1){
                        // skip past "member_key="
                        RpcApp.mGameCookieBean.memberKey = responseStringEntryAPI.substring(authenKey + 11);
                        saveCookies(cookies);
                    }else{
                        showErrorDialog();
                    }
                }else{
                    showErrorDialog();
                }
            } else if(redirectUrlEntryAPI.equals("") && redirectUrlEntryAPI == null){
                showErrorDialog();
            }else {
                // Plain substring tests, so any redirect that contains one of these words anywhere
                // matches.
                int check_already = redirectUrlEntryAPI.indexOf("already");
                int check_error = redirectUrlEntryAPI.indexOf("error");
                int check_close = redirectUrlEntryAPI.indexOf("close");
                int check_login = redirectUrlEntryAPI.indexOf("https://login.auth.shop.example/rms/nid/login");
                // Already, error and close are tested before the login address, so a redirect that
                // contains both counts as closed.
                if (check_already != -1 || check_error != -1 || check_close != -1){
                    saveCookies(cookies);
                    handler.sendEmptyMessage(ALREDY_CLOSE);
                }else{
                    if(check_login != -1){
                        showAuthError();
                    }else{
                        showErrorDialog();
                    }

                }
            }
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    public static RpcLuckyFragment newInstance() {
        return new RpcLuckyFragment();
    }

    public RpcLuckyFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_lucky_fragment, container, false);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // The result of r() is cast to RpcMainActivity, so any other host type throws
        // ClassCastException. The subtitle and the click listener both come from that activity.
        mActivity = (RpcMainActivity) r();
        mActivity.setSubTitle(b(R.string.title_kuji));
        mFragmentClickListener = mActivity.getFragmentClickListener();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        mApp = (RpcApp) mActivity.getApplication();
        CookieSyncManager.createInstance(mActivity);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void H() {
        super.H();
        trackPageAndStart();
    }

    @Override
    public void I() {
        super.I();
        // Pairs with startSync in trackPageAndStart.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void J() {
        super.J();
    }

    private void requestGameUrl() {
        // The response comes back through onResponse or onError with TAG_REQUEST_LUCKEY_JSON as
        // the tag.
        mApp.addToRequestQueue(GetGameUrlApiRequest.getGameUrlRequest(TAG_REQUEST_RSE, TAG_REQUEST_LUCKEY_JSON, this));
    }

    private void requestEntryApi(){
        try {
            // Sends the four cookie strings last stored by saveCookies in RpcApp.mGameCookieBean,
            // and the lottery URL from the bean parsed in onResponse.
            GameAppHttpClient.requestEntry(RpcApp.mGameCookieBean.rakutencojpCookie, RpcApp.mGameCookieBean.idrakutencojpCookie, RpcApp.mGameCookieBean.kujirakutencojpCookie, RpcApp.mGameCookieBean.grprakutencojpCookie, RpcApp.mGameJsonBean.cytevan_kuji, new GameAppHttpClient.onResponseListenerEntryApi() {
                @Override
                public void onEntryResponse(String redirectUrl, String responseString, List<Cookie> cookies) {
                    try {
                        // All four checks are substring searches on the redirect, computed once
                        // and used in both branches below.
                        int authenKey = redirectUrl.indexOf("login");
                        int check_already = redirectUrl.indexOf("already");
                        int check_error = redirectUrl.indexOf("error");
                        int check_close = redirectUrl.indexOf("close");
                        // With a body, "login" wins first. Any redirect other than "noData" or the
                        // exact Location form is closed or error. Only a success form reaches
                        // FINISH_ENTRY_API, which is the one path that stores the cookies.
                        if (!responseString.equals("")) {
                            // The fields are written before any message is posted, so the handler
                            // sees this response's values.
                            redirectUrlEntryAPI = redirectUrl;
                            responseStringEntryAPI = responseString;
                            if (authenKey != -1) {
                                handler.sendEmptyMessage(NEED_LOGIN);
                            }else if(!redirectUrl.equals("noData") && !redirectUrl.equals("[Location: " + RpcApp.mGameJsonBean.cytevan_kuji + "]")){
                                if(check_already != -1 || check_error != -1 || check_close != -1){
                                    handler.sendEmptyMessage(ALREDY_CLOSE);
                                }else{
                                    handler.sendEmptyMessage(ERROR_API);
                                }
                            } else {
                                cookiesLogin = cookies;
                                handler.sendEmptyMessage(FINISH_ENTRY_API);
                            }
                        } else {
                            // With an empty body the fields keep their earlier values, and the
                            // same login, then closed, then error order decides the message.
                            if (responseString.equals("")) {
                                if (authenKey != -1) {
                                    handler.sendEmptyMessage(NEED_LOGIN);
                                } else if (check_already != -1 || check_error != -1 || check_close != -1) {
                                    handler.sendEmptyMessage(ALREDY_CLOSE);
                                } else {
                                    handler.sendEmptyMessage(ERROR_API);
                                }
                            } else if (responseString.equals("error")) {
                                handler.sendEmptyMessage(ERROR_API);
                            } else if (responseString.equals("offline")) {
                                handler.sendEmptyMessage(OFFLINE_ERROR);
                            } else {
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the callback, including a null redirect or body,
                        // becomes ERROR_API.
                        handler.sendEmptyMessage(ERROR_API);
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the entry request.
            handler.sendEmptyMessage(ERROR_API);
        }

    }


    @Override
    public void onResponse(int tag, Object response) {
        switch (tag){
            case TAG_REQUEST_LUCKEY_JSON:
                // The parsed bean is stored statically before requestEntryApi runs. Both the entry
                // request and handleEntryResult read cytevan_kuji from it.
                RpcApp.mGameJsonBean = (GameJsonBean) CommonUtility.parseJsonObject(mActivity, (JSONObject)response, GameJsonBean.class);
                requestEntryApi();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestID, VolleyError volleyError) {
        switch (requestID) {
            case TAG_REQUEST_LUCKEY_JSON:
                showErrorDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Skipped when C() is false. trackPageAndStart clears both listeners, so the choices can only
     * be tapped after this runs on a successful entry.
     */
    private void setupChoiceButtons() {
        if(C()){
            Button baseballButton = (Button) mActivity.findViewById(R.id.baseball_button);
            baseballButton.setOnClickListener(new View.OnClickListener() {
                private void handleClick(View view) {
                    // The listener removes itself on the first tap, so a quick second tap does not
                    // send the click again.
                    baseballButton.setOnClickListener(null);
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_KUJI, b(R.string.kuji_kuji_baseball));
                    mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_BASEBALL);
                }

                @Override
                @ReplaceMethod
                public void onClick(View view) {
                    // Every onClick wraps handleClick between the Tracker calls. The finally block
                    // makes the closing Tracker.a call run even if handleClick throws.
                    Tracker.d();
                    int trackingId = Tracker.a(this, "onClick");
                    try {
                        handleClick(view);
                    } finally {
                        Tracker.a(trackingId);
                    }
                }
            });

            Button tennisButton = (Button) mActivity.findViewById(R.id.tennis_button);
            tennisButton.setOnClickListener(new View.OnClickListener() {
                private void handleClick(View view) {
                    tennisButton.setOnClickListener(null);
                    AdobeAnalyticsManager.trackButton(AdobeAnalyticsManager.Page.PAGE_KUJI, b(R.string.kuji_kuji_tennis));
                    mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_TENNIS);
                }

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
            });
        }
    }

    private void showAuthError() {
        if (C()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(b(R.string.game_authentication_error_title))
                    .setMessage(b(R.string.game_authentication_error_message))
                    .setPositiveButton(b(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // OK is the only way out because the dialog cannot be cancelled. It
                            // calls refreshPresenter on the host activity.
                            mActivity.refreshPresenter();
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    /**
     * Hides only the baseball button and swaps the image to the losing picture. Tapping the image
     * reports ID_LUCKY_GAME_RESULT_LOSE.
     */
    private void showLuckyImage() {
        dismissProgress();
        final Button baseball_button = (Button) mActivity.findViewById(R.id.baseball_button);
        baseball_button.setVisibility(View.GONE);
        ImageView luckyImageView = (ImageView) mActivity.findViewById(R.id.lucky_select_img);
        luckyImageView.setImageResource(R.drawable.img_kuji_02);
        luckyImageView.setOnClickListener(new View.OnClickListener() {
            private void handleClick(View v) {
                mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_LOSE);
            }

            @Override
            @ReplaceMethod
            public void onClick(View v) {
                Tracker.d();
                int trackingId = Tracker.a(this, "onClick");
                try {
                    handleClick(v);
                } finally {
                    Tracker.a(trackingId);
                }
            }
        });
    }

    /**
     * Dismisses the progress dialog first, so a failure does not leave the spinner up. OK calls
     * onBackPressed on the host.
     */
    private void showErrorDialog(){
        if (C()) {
            dismissProgress();
            new AlertDialog.Builder(mActivity)
                    .setTitle(b(R.string.game_error_title))
                    .setMessage(b(R.string.game_error_message))
                    .setPositiveButton(b(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mActivity.onBackPressed();
                        }
                    })
                    .setCancelable(false).show();
        }
    }
    /**
     * An empty list leaves the bean untouched. Otherwise all four bean fields are overwritten, so
     * a domain with no cookie in this list becomes an empty string.
     */
    private void saveCookies(List<Cookie> cookies) {
        if (!cookies.isEmpty()) {
            String rakutenCookie = "";
            String idRakutenCookie = "";
            String kujiRakutenCookie = "";
            String grpRakutenCookie = "";
            for (Cookie c : cookies) {
                String domain = c.getDomain();
                String cookie = c.getName() + "=" + c.getValue();
                // Cookies with a null domain are skipped entirely. Every other cookie goes to the
                // WebView CookieManager as name=value, with a sync after each one.
                if (domain != null) {
                    CookieManager.getInstance().setCookie(domain, cookie);
                    CookieSyncManager.getInstance().sync();
                    // Domains are matched exactly. Example: cookies a=1 and b=2 on the first
                    // domain produce "a=1;b=2;". Cookies on other domains reach only
                    // CookieManager.
                    if (c.getDomain().equals(".shop.example")) {
                        cookie = c.getName() + "=" + c.getValue() + ";";
                        rakutenCookie += cookie;
                    } else if (c.getDomain().equals(".auth.shop.example")) {
                        cookie = c.getName() + "=" + c.getValue() + ";";
                        idRakutenCookie += cookie;
                    } else if (c.getDomain().equals("lottery.shop.example")) {
                        cookie = c.getName() + "=" + c.getValue() + ";";
                        kujiRakutenCookie += cookie;
                    } else if (c.getDomain().equals("login.auth.shop.example")) {
                        cookie = c.getName() + "=" + c.getValue() + ";";
                        grpRakutenCookie += cookie;
                    }
                }
            }
            RpcApp.mGameCookieBean.rakutencojpCookie = rakutenCookie;
            RpcApp.mGameCookieBean.idrakutencojpCookie = idRakutenCookie;
            RpcApp.mGameCookieBean.kujirakutencojpCookie = kujiRakutenCookie;
            RpcApp.mGameCookieBean.grprakutencojpCookie = grpRakutenCookie;
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressAndRequest() {
        // The dialog is created once and reused on later calls. It is not cancelable, so the user
        // cannot dismiss it while the requests run.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setMessage(b(R.string.loading_dialog_message));
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        } else {
            progressDialog.show();
        }
        requestGameUrl();
    }

    /**
     * Called from H each time it runs, so the page is tracked and the whole request chain restarts
     * every time.
     */
    public void trackPageAndStart(){
        AdobeAnalyticsManager.trackPageLoad(mActivity.getApplicationContext(), AdobeAnalyticsManager.Page.PAGE_KUJI);
        RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_KUJI);
        try {
            // Sync is started before the request that may later call saveCookies.
            CookieSyncManager.getInstance().startSync();
            showProgressAndRequest();
            // Listeners are cleared after the request is queued, so no choice can be made until
            // setupChoiceButtons runs. A missing view or any other exception here shows the error
            // dialog.
            Button basebtn = (Button) mActivity.findViewById(R.id.baseball_button);
            basebtn.setOnClickListener(null);
            Button tennisbtn = (Button) mActivity.findViewById(R.id.tennis_button);
            tennisbtn.setOnClickListener(null);
        }catch (Exception e){
            showErrorDialog();
        }
    }
}
