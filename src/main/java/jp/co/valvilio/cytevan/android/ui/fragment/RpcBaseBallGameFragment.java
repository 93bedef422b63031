package jp.co.valvilio.cytevan.android.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;
import com.valvilio.tech.mobile.perf.core.base.WebViewClientBase_1;

import java.util.Calendar;
import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.game.GameAppHttpClient;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;

import org.apache.http.cookie.Cookie;

/**
 * Implements View.OnClickListener so the two game buttons can register this fragment while
 * setGameButtonsActive(true) holds; handleClick then dispatches on the view id.
 */
public class RpcBaseBallGameFragment extends SupportV4FragmentBase_1 implements View.OnClickListener {

    public static final String TAG = RpcBaseBallGameFragment.class.getSimpleName();
    /**
     * コンテキスト
     */
    private RpcMainActivity mActivity = null;
    /**
     * Taken from the activity in onAttach. Every dialog's OK button and both game buttons report
     * their ClickItemId through it, so it must be set before any of them is shown.
     */
    private FragmentClickListener mFragmentClickListener = null;

    /**
     * 野球ゲーム画面を表示するためのwebView
     */
    private WebView mWebView;
    /**
     * Message.what codes for handler. Network callbacks only post these codes and leave their data
     * in the fields below, so dialogs and JavaScript calls run in handleMessage on the handler's
     * thread.
     */
    private static final int FINISH_ENTRY_API = 1;
    private static final int NEED_LOGIN = 2;
    private static final int ALREDY_CLOSE = 3;
    private static final int FINISH_LOTO_API = 4;
    private static final int FINISH_DECIDE_API = 5;
    private static final int FINISH_ACCEPT_API = 6;
    private static final int FINISH_WIN_API_1 = 7;
    private static final int FINISH_WIN_API_2 = 8;
    private static final int FINISH_WIN_API_3 = 9;
    private static final int FINISH_LOSE_API = 10;
    private static final int ERROR_API = 11;
    private static final int OFFLINE_ERROR = 12;

    /**
     * Written by the entry callback before it posts a code. handleEntryResponse compares it with
     * the literal noData and with the bracketed Location text built from
     * RpcApp.mGameJsonBean.cytevan_kuji.
     */
    private String redirectUrlEntryAPI = null;
    private String responseStringEntryAPI = null;
    /**
     * Raw decide response. It is stored before FINISH_DECIDE_API is posted so that parseLotAnswer
     * can read it on the handler's thread.
     */
    private String responseStringDecideAPI = null;

    /**
     * cookies lưu lại khi vào
     */
    private List<Cookie> cookiesLogin;

    /**
     * Xử lý kết quả của các API
     */
    final Handler handler =
            new Handler() {

                // The no-argument Handler constructor binds to the Looper of the thread that
                // builds the fragment, so this switch runs there. Codes 7 to 9 pass JavaScript
                // arguments 1 to 3, and code 10 passes 4, each after saveResult stores the
                // outcome. For example, a win response of 3ポイント posts FINISH_WIN_API_2, and the
                // page then receives handleNativeLottery('2').
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case FINISH_ENTRY_API:
                            // Passes the cookies that the entry callback kept. handleEntryResponse
                            // then checks the stored redirect text again before using them.
                            handleEntryResponse(cookiesLogin);
                            break;
                        case NEED_LOGIN:
                            showAuthErrorDialog();
                            break;
                        case ALREDY_CLOSE:
                            showResultDialog();
                            break;
                        case FINISH_DECIDE_API:
                            parseLotAnswer();
                            break;
                        // These codes cause no UI change: the accept callback itself goes on to
                        // the win request or posts the lose code.
                        case FINISH_LOTO_API:
                        case FINISH_ACCEPT_API:
                            break;
                        case FINISH_WIN_API_1:
                            saveResult("win");
                            mWebView.loadUrl("javascript:handleNativeLottery('1');");
                            break;
                        case FINISH_WIN_API_2:
                            saveResult("win");
                            mWebView.loadUrl("javascript:handleNativeLottery('2');");
                            break;
                        case FINISH_WIN_API_3:
                            saveResult("win");
                            mWebView.loadUrl("javascript:handleNativeLottery('3');");
                            break;
                        case FINISH_LOSE_API:
                            saveResult("lose");
                            mWebView.loadUrl("javascript:handleNativeLottery('4');");
                            break;
                        case ERROR_API:
                            showErrorDialog();
                            break;
                        // An offline response shows the same error dialog as any other failure.
                        case OFFLINE_ERROR:
                            showErrorDialog();
                            break;
                        default:
                            showErrorDialog();
                            break;
                    }
                }
            };

    /**
     * Khởi tạo
     * @param savedInstanceState Data cũ
     */
    private void initOnCreate(Bundle savedInstanceState) {
        // Holds the body of onCreate so that the tracking wrapper in onCreate can run it in both
        // of its branches.
        super.onCreate(savedInstanceState);
        f(true);
    }

    /**
     * 野球ボタンの押下許可／不許可を設定する。
     * @param isActive trueの場合は押下許可、falseの場合は押下不可
     */
    private void setGameButtonsActive(Boolean isActive) {
        //端末のサイズを取得する。
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //くじトップバナー
        (mActivity.findViewById(R.id.btnGameTopBanner)).setBackgroundResource(R.drawable.perlot_bb);
        //下バナー
        Button buttonGameUnderBanner = (Button) mActivity.findViewById(R.id.btnGameUnderBanner);
        //注意事項ボタン
        Button buttonGameNotes = (Button) mActivity.findViewById(R.id.btnGameNotes);
        // The default display's height in pixels chooses the lower banner image: below 800 one
        // drawable, otherwise the other. The top banner image is set the same way whether the
        // buttons are being enabled or disabled.
        if (display.getHeight() < 800) {
            buttonGameUnderBanner.setBackgroundResource(R.drawable.game_banneriphone4);
        } else {
            buttonGameUnderBanner.setBackgroundResource(R.drawable.game_banneriphone5);
        }

        // Enabling shows the drawer item and registers this fragment as the click listener.
        // Disabling hides the item and clears both listeners, so taps on the banners do nothing
        // until entry succeeds again.
        if (isActive) {
            //ボタンの再表示
            mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.VISIBLE);
            //リスナーの設定をする事によりボタンを押せるようにする
            buttonGameUnderBanner.setOnClickListener(this);
            buttonGameNotes.setOnClickListener(this);
        } else {
            //余計なボタンを非表示にする
            mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.GONE);
            //リスナーの解除をする事によりボタンを押せなくる
            buttonGameUnderBanner.setOnClickListener(null);
            buttonGameNotes.setOnClickListener(null);
        }
    }

    /**
     * Gửi request acceptAPI, sau đó xử lý theo lot_answer
     */
    private void sendAcceptRequest(final String lotAnswer, final String winApiUrl) {
        // Sends the four cookie strings and the member key that saveCookies and
        // handleEntryResponse stored, so this request depends on an earlier successful entry.
        final String rakutencojp = RpcApp.mGameCookieBean.rakutencojpCookie;
        final String idRakutenojp = RpcApp.mGameCookieBean.idrakutencojpCookie;
        final String kuji = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        final String grp = RpcApp.mGameCookieBean.grprakutencojpCookie;
        final String memberKey = RpcApp.mGameCookieBean.memberKey;
        try {
            GameAppHttpClient.requestAccept(
                    memberKey,
                    rakutencojp,
                    idRakutenojp,
                    kuji,
                    grp,
                    RpcApp.mGameJsonBean.cytevan_kuji,
                    new GameAppHttpClient.onResponseListenerAcceptApi() {
                        @Override
                        public void onAcceptResponse(String response) {
                            // FINISH_ACCEPT_API is posted for every response, though the handler
                            // ignores it. The branch is then chosen by the answer parsed from the
                            // decide response: 0 starts the win request with the redirect URL, 1
                            // posts the lose code, and only other answers look at the accept
                            // response text.
                            handler.sendEmptyMessage(FINISH_ACCEPT_API);
                            if (lotAnswer.equals("0")) {
                                sendWinRequest(winApiUrl);
                            } else if (lotAnswer.equals("1")) {
                                handler.sendEmptyMessage(FINISH_LOSE_API);
                            } else if (response.equals("error")) {
                                handler.sendEmptyMessage(ERROR_API);
                            } else if (response.equals("offline")) {
                                handler.sendEmptyMessage(OFFLINE_ERROR);
                            } else {
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // An exception while starting the request shows the error dialog directly instead of
            // posting a code.
            showErrorDialog();
        }
    }

    /**
     * xử lý khi vào entry API
     */
    private void handleEntryResponse(List<Cookie> cookies) {
        // Runs on the handler's thread after FINISH_ENTRY_API. Any exception here, including one
        // from a missing field, ends in the error dialog.
        try {
            // Success means a redirect text equal to the bracketed Location of the configured game
            // URL, or noData. Only in that case is the body searched for member_key.
            if (redirectUrlEntryAPI.equals("[Location: " + RpcApp.mGameJsonBean.cytevan_kuji + "]")
                    || redirectUrlEntryAPI.equals("noData")) {
                if (!("".equals(responseStringEntryAPI))) {
                    //空白を削除
                    responseStringEntryAPI = responseStringEntryAPI.trim();
                    // The key is everything after member_key= up to the end of the trimmed body;
                    // the offset 11 is the length of member_key=. For a body of abc member_key=K1,
                    // index is 4 and substring(15) gives K1.
                    int index = responseStringEntryAPI.indexOf("member_key=");
                    if (index != -1) {
                        //member keyを保存
                        RpcApp.mGameCookieBean.memberKey = responseStringEntryAPI
                                .substring(index + 11);
                        //cookieを保存
                        saveCookies(cookies);
                        //ボタンの押下許可
                        setGameButtonsActive(true);
                        //JavaScriptを呼び出し
                        mWebView.loadUrl("javascript:handleNativeEntry('2');");
                    } else {
                        //member_keyが無い場合はエラー
                        showErrorDialog();
                    }
                } else {
                    showErrorDialog();
                }
            } else if (redirectUrlEntryAPI.equals("") && redirectUrlEntryAPI == null) {
                showErrorDialog();
            } else {
                // Any other redirect containing already, error or close counts as a closed
                // lottery: the cookies are still saved and the result dialog is shown through the
                // handler. A redirect to the login page shows the authentication dialog instead.
                int bAlredyClose = redirectUrlEntryAPI.indexOf("already");
                int bErrorClose = redirectUrlEntryAPI.indexOf("error");
                int bClose = redirectUrlEntryAPI.indexOf("close");
                int authErrorCode = redirectUrlEntryAPI.indexOf("https://grp02.id.valvilio.co.jp/rms/nid/login");
                if (bAlredyClose != -1 || bErrorClose != -1 || bClose != -1) {
                    //cookieを保存
                    saveCookies(cookies);
                    handler.sendEmptyMessage(ALREDY_CLOSE);
                } else if (authErrorCode != -1) {
                    showAuthErrorDialog();
                } else {
                    showErrorDialog();
                }
            }
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * setLayerType exists only from API 11, hence the annotation, and d() calls this method only
     * when SDK_INT is at least HONEYCOMB. It makes the WebView draw through a software layer.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSoftwareLayer() {
        mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Starts the entry request with the stored cookie strings. The callback classifies the
     * redirect text and posts one code. Only noData or the bracketed Location leads to
     * handleEntryResponse, with the cookies kept in cookiesLogin.
     */
    private void requestEntryApi() {
        final String rakutencojp = RpcApp.mGameCookieBean.rakutencojpCookie;
        final String idRakutenojp = RpcApp.mGameCookieBean.idrakutencojpCookie;
        final String kuji = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        final String grp = RpcApp.mGameCookieBean.grprakutencojpCookie;
        try {
            GameAppHttpClient.requestEntry(
                    rakutencojp,
                    idRakutenojp,
                    kuji,
                    grp,
                    RpcApp.mGameJsonBean.cytevan_kuji,
                    new GameAppHttpClient.onResponseListenerEntryApi() {
                        @Override
                        public void onEntryResponse(String redirectUrl, String response, List<Cookie> cookies) {
                            try {
                                // These positions are only tested against -1. Login is tested
                                // first in both branches, so a redirect containing both login and
                                // close counts as needing login.
                                int b = redirectUrl.indexOf("login");
                                int bAlredyClose = redirectUrl.indexOf("already");
                                int bErrorClose = redirectUrl.indexOf("error");
                                int bClose = redirectUrl.indexOf("close");
                                // With a non-empty body, the redirect and body are stored for
                                // handleEntryResponse. With an empty body, only the login and
                                // closed checks apply, so success cannot be reached.
                                if (!response.equals("")) {
                                    redirectUrlEntryAPI = redirectUrl;
                                    responseStringEntryAPI = response;
                                    if (b != -1) {
                                        handler.sendEmptyMessage(NEED_LOGIN);
                                    } else if (redirectUrl.equals("noData") ||
                                            redirectUrl.equals("[Location: " + RpcApp.mGameJsonBean.cytevan_kuji + "]")) {
                                        cookiesLogin = cookies;
                                        handler.sendEmptyMessage(FINISH_ENTRY_API);
                                    } else if (bAlredyClose != -1 || bErrorClose != -1 || bClose != -1) {
                                        handler.sendEmptyMessage(ALREDY_CLOSE);
                                    } else {
                                        handler.sendEmptyMessage(ERROR_API);
                                    }
                                } else if (response.equals("")) {
                                    if (b != -1) {
                                        handler.sendEmptyMessage(NEED_LOGIN);
                                    } else if (bAlredyClose != -1 || bErrorClose != -1 || bClose != -1) {
                                        handler.sendEmptyMessage(ALREDY_CLOSE);
                                    } else {
                                        handler.sendEmptyMessage(ERROR_API);
                                    }
                                } else if (response.equals("error")) {
                                    handler.sendEmptyMessage(ERROR_API);
                                } else if (response.equals("offline")) {
                                    handler.sendEmptyMessage(OFFLINE_ERROR);
                                } else {
                                    handler.sendEmptyMessage(ERROR_API);
                                }
                            } catch (Exception e) {
                                // A null redirect or body throws here and becomes ERROR_API.
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            handler.sendEmptyMessage(ERROR_API);
        }
    }

    /**
     * Sends the decide request with the member key that handleEntryResponse saved. A non-empty
     * response is stored and reaches parseLotAnswer through FINISH_DECIDE_API.
     */
    private void requestDecideApi() {
        final String rakutencojp = RpcApp.mGameCookieBean.rakutencojpCookie;
        final String idRakutenojp = RpcApp.mGameCookieBean.idrakutencojpCookie;
        final String kuji = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        final String grp = RpcApp.mGameCookieBean.grprakutencojpCookie;
        final String memberKey = RpcApp.mGameCookieBean.memberKey;
        try {
            GameAppHttpClient.requestDecide(
                    memberKey,
                    rakutencojp,
                    idRakutenojp,
                    kuji,
                    grp,
                    RpcApp.mGameJsonBean.cytevan_kuji,
                    new GameAppHttpClient.onResponseListenerDecideApi() {
                        @Override
                        public void onDecideResponse(String response) {
                            responseStringDecideAPI = response;
                            if (!response.equals("")) {
                                handler.sendEmptyMessage(FINISH_DECIDE_API);
                            } else if (response.equals("error")) {
                                handler.sendEmptyMessage(ERROR_API);
                            } else if (response.equals("offline")) {
                                handler.sendEmptyMessage(OFFLINE_ERROR);
                            } else {
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * Phân tích response từ decideAPI rồi gửi request accept.
     */
    private void parseLotAnswer() {
        // Reads a one-character answer right after lot_answer= (11 characters) and takes the
        // redirect URL as everything after redirect_url= (13 characters). For lot_answer=1
        // redirect_url=X, the answer is 1 at offset 11 and the URL is X from offset 26. A missing
        // key ends in the error dialog.
        try {
            int lotAnswerIndex = responseStringDecideAPI.indexOf("lot_answer=");
            String lotAnswer = responseStringDecideAPI.substring(lotAnswerIndex + 11, lotAnswerIndex + 12);
            int winURlIndex = responseStringDecideAPI.indexOf("redirect_url=");
            if (lotAnswerIndex == -1 || winURlIndex == -1) {
                showErrorDialog();
                return;
            }
            String win_ApiUrl = responseStringDecideAPI.substring(winURlIndex + 13);
            sendAcceptRequest(lotAnswer, win_ApiUrl);
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * Dialog xuất hiện khi thắng
     */
    private void showWinDialog() {
        //ダイアログの作成とメッセージ、ボタンの表示設定
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(b(R.string.game_win_title));
        builder.setMessage(b(R.string.game_win_message));
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //OKが押下された時の処理
                        mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_WIN);
                    }
                }
        );
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        if (C()) {
            alert.show();
        }
    }

    /**
     * Dialog xuất hiện khi thua
     */
    private void showLoseDialog() {
        //ダイアログの作成とメッセージ、ボタンの表示設定
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(b(R.string.game_lose_title));
        builder.setMessage(b(R.string.game_lose_message));
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //OKが押下された時の処理
                        mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_LOSE);
                    }
                }
        );
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        if (C()) {
            alert.show();
        }
    }

    /**
     * Shown for NEED_LOGIN and for a login redirect in handleEntryResponse. OK calls
     * refreshPresenter on the activity instead of leaving the screen.
     */
    private void showAuthErrorDialog() {

        if (C()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(b(R.string.game_authentication_error_title))
                    .setMessage(b(R.string.game_authentication_error_message))
                    .setPositiveButton(b(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.refreshPresenter();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Dialog hiển thị kết quả khi kuji đã chơi rồi hoặc đã đóng.
     * Nếu kết quả lưu lại còn hạn thì tiêu đề hiển thị thắng/thua.
     */
    private void showResultDialog() {
        //ボタンの押下許可／不許可を設定
        setGameButtonsActive(false);
        // Handles a lottery that was already played or is closed. The buttons are disabled and the
        // page receives handleNativeEntry('1'), the counterpart of the '2' sent after a successful
        // entry.
        try {
            mWebView.loadUrl("javascript:handleNativeEntry('1');");
            //最新の抽選結果を取得する。
            String result = getSavedResult();
            String title = b(R.string.game_result_title);
            // The stored win or lose sets the title only while the stored expiry date has not
            // passed. Otherwise, or when nothing was saved and getSavedResult returns noData, the
            // generic result title is used.
            if (isResultDateValid()) {
                if (result.equals("win")) {
                    title = b(R.string.game_result_win);
                } else if (result.equals("lose")) {
                    title = b(R.string.game_result_lose);
                }
            }
            //ダイアログの作成とメッセージ、ボタンの表示設定
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(title);
            builder.setMessage(b(R.string.game_result_message));
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //OKが押下された時の処理
                            mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_LOSE);
                        }
                    }
            );
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * error xuất hiện, nếu click OK thì trở về
     */
    private void showErrorDialog() {
        if (C()) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(b(R.string.game_error_title))
                    .setMessage(b(R.string.game_error_message))
                    .setPositiveButton(b(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.showHomeFragment();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Kết quả lưu lại có thời hạn hay không
     */
    private Boolean isResultDateValid() {
        //SharedPreferencesから抽選実施日（抽選結果保持期限）を取得する
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // Reads the expiry date that saveResult wrote; month uses Calendar's zero-based MONTH.
        // Missing keys default to 0, and set(0, 0, 0) gives a date long past, so the check returns
        // false until a result has been saved.
        int year = preferences.getInt("kuji_result_date_year", 0);
        int month = preferences.getInt("kuji_result_date_month", 0);
        int day = preferences.getInt("kuji_result_date_day", 0);

        //今日の日付を取得する
        Calendar calendar1 = Calendar.getInstance();

        //抽選実施日（抽選結果保持期限）を設定する
        Calendar calendar2 = Calendar.getInstance();
        // Only year, month and day are set, so calendar2 keeps the current time of day and the
        // comparison works by date. A result saved on the 10th expires on the 12th: the check is
        // true on the 12th and false on the 13th.
        calendar2.set(year, month, day);

        //今日の日付が抽選実施日（抽選結果保持期限）を超えているか否かを判断する
        return calendar1.compareTo(calendar2) <= 0;
    }

    /**
     * Lấy kết quả đã lưu lại
     */
    private String getSavedResult() {
        String result;
        //SharedPreferencesから抽選実施結果を取得する
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(r());
        // Returns noData when no result was saved; that value matches neither win nor lose in
        // showResultDialog.
        result = preferences.getString("kuji_result", "noData");
        return result;
    }

    /**
     * Creates the fragment with no arguments; its state comes from RpcApp and from the activity at
     * attach time.
     */
    public static RpcBaseBallGameFragment newInstance() {
        return new RpcBaseBallGameFragment();
    }

    /**
     * Called from the accept callback when the answer is 0, with the URL taken after
     * redirect_url=. The trimmed response must match one of three prize strings exactly, each with
     * its own FINISH_WIN_API code; error, offline and any other text post the error codes.
     */
    private void sendWinRequest(final String winApiUrl) {
        final String rakutencojp = RpcApp.mGameCookieBean.rakutencojpCookie;
        final String idRakutenojp = RpcApp.mGameCookieBean.idrakutencojpCookie;
        final String kuji = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        final String grp = RpcApp.mGameCookieBean.grprakutencojpCookie;
        final String memberKey = RpcApp.mGameCookieBean.memberKey;
        try {
            GameAppHttpClient.requestWinApi(
                    winApiUrl,
                    memberKey,
                    rakutencojp,
                    idRakutenojp,
                    kuji,
                    grp,
                    RpcApp.mGameJsonBean.cytevan_kuji,
                    new GameAppHttpClient.onResponseListenerWinApi() {
                        @Override
                        public void onWinApiResponse(String response) {
                            String result = response.trim();
                            if (result.equals("1,000ポイント")) {
                                handler.sendEmptyMessage(FINISH_WIN_API_1);
                            } else if (result.equals("3ポイント")) {
                                handler.sendEmptyMessage(FINISH_WIN_API_2);
                            } else if (result.equals("1ポイント")) {
                                handler.sendEmptyMessage(FINISH_WIN_API_3);
                            } else if (result.equals("error")) {
                                handler.sendEmptyMessage(ERROR_API);
                            } else if (result.equals("offline")) {
                                handler.sendEmptyMessage(OFFLINE_ERROR);
                            } else {
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * Lưu lại cookie cần thiết.
     */
    private void saveCookies(List<Cookie> cookies) {
        String rakuten = "";
        String idRakuten = "";
        String kuji = "";
        String grpId = "";
        // An empty list leaves the four bean fields unchanged. A non-empty list rebuilds all four,
        // so a domain that has no cookies in the list ends up as an empty string.
        if (!cookies.isEmpty()) {
            for (Cookie inputCookie : cookies) {
                String cookieDomain = inputCookie.getDomain();
                String cookie = inputCookie.getName() + "=" + inputCookie.getValue();
                // Cookies without a domain are skipped. Each cookie with a domain is also set in
                // the WebView's CookieManager, which is synced after each one, so the page shares
                // the same cookies.
                if (cookieDomain != null) {
                    CookieManager.getInstance().setCookie(cookieDomain, cookie);
                    CookieSyncManager.getInstance().sync();
                    // Domains are matched exactly, so ".valvilio.co.jp" and "kuji.valvilio.co.jp"
                    // are separate buckets. Each bucket is built as "name=value;" pairs, for
                    // example "A=1;B=2;".
                    if (cookieDomain.equals(".valvilio.co.jp")) {
                        String cookieEntry = inputCookie.getName() + "=" + inputCookie.getValue() + ";";
                        rakuten = rakuten + cookieEntry;
                    } else if (cookieDomain.equals(".id.valvilio.co.jp")) {
                        String cookieEntry = inputCookie.getName() + "=" + inputCookie.getValue() + ";";
                        idRakuten = idRakuten + cookieEntry;
                    } else if (cookieDomain.equals("kuji.valvilio.co.jp")) {
                        String cookieEntry = inputCookie.getName() + "=" + inputCookie.getValue() + ";";
                        kuji = kuji + cookieEntry;
                    } else if (cookieDomain.equals("grp02.id.valvilio.co.jp")) {
                        String cookieEntry = inputCookie.getName() + "=" + inputCookie.getValue() + ";";
                        grpId = grpId + cookieEntry;
                    }
                }
            }
            RpcApp.mGameCookieBean.rakutencojpCookie = rakuten;
            RpcApp.mGameCookieBean.idrakutencojpCookie = idRakuten;
            RpcApp.mGameCookieBean.kujirakutencojpCookie = kuji;
            RpcApp.mGameCookieBean.grprakutencojpCookie = grpId;
        }
    }

    /**
     * Lưu lại kết quả
     */
    private void saveResult(String winlose) {
        //抽選実施日の２日後
        Calendar calendar = Calendar.getInstance();
        // The stored date is two days after today, so a result stays valid through that day.
        // Calendar.add rolls over month ends, so Jan 31 becomes Feb 2. apply() writes the change
        // without waiting for the disk.
        calendar.add(Calendar.DATE, 2);
        //SharedPreferencesに抽選実施日（抽選結果保持期限）を保存する
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
        editor.putInt("kuji_result_date_year", calendar.get(Calendar.YEAR));
        editor.putInt("kuji_result_date_month", calendar.get(Calendar.MONTH));
        editor.putInt("kuji_result_date_day", calendar.get(Calendar.DAY_OF_MONTH));
        editor.putString("kuji_result", winlose);
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout that holds game_webview; d() looks up the WebView itself through the
        // activity.
        return inflater.inflate(R.layout.rpc_game_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity holds the activity that this fragment was attached to last.
        mActivity = (RpcMainActivity) r();
        // The cast requires the host to be a RpcMainActivity; any other host throws
        // ClassCastException. The listener and subtitle are set here, before any dialog or button
        // can use them.
        mFragmentClickListener = mActivity.getFragmentClickListener();
        mActivity.setSubTitle(b(R.string.kuji_baseball));
    }

    /**
     * Adds no menu items for this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons start disabled, and only a successful entry enables them.
        setGameButtonsActive(false);
    }

    @ReplaceMethod
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag keeps tracking from nesting: a nested onCreate while tracking is active runs
        // initOnCreate without a second Tracker id. finally clears the flag even if initOnCreate
        // throws.
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            int onCreateId = Tracker.a(this, "onCreate");
            try {
                initOnCreate(savedInstanceState);
            } finally {
                Tracker.a(onCreateId);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            initOnCreate(savedInstanceState);
        }
    }

    /**
     * ゲームのページをロードする。
     */
    public void loadGamePage() {
        //ボタンの押下許可／不許可を設定
        setGameButtonsActive(false);
        //ローカルHtmlのベースボールページを呼び出す。
        mWebView.loadUrl("file:///android_asset/Game/baseball.html");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        //WebViewのインスタンス化
        mWebView = (WebView) mActivity.findViewById(R.id.game_webview);
        if (mWebView == null) {
            showErrorDialog();
        }
        //WebViewの設定
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key down, and a toast is shown; up events and other
                // keys pass through. The same listener is set again on the view from G() below, so
                // back is blocked whichever of the two has focus.
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            Toast.makeText(
                                    mActivity,
                                    b(R.string.game_invalid),
                                    Toast.LENGTH_SHORT
                            ).show();
                            handled = true;
                            break;
                        default:
                            break;
                    }
                }
                return handled;
            }
        });
        // The software layer is applied only on API 11 and later, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setSoftwareLayer();
        }

        //ゲームのページをロードする。
        mWebView.loadUrl("file:///android_asset/Game/baseball.html");

        //Fragmentの戻るキーを受け取れるようにする
        G().setFocusableInTouchMode(true);
        G().requestFocus();
        G().setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    Toast.makeText(
                                            mActivity,
                                            b(R.string.game_invalid),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    handled = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        return handled;
                    }
                }
        );
    }

    @Override
    public void f() {
        super.f();
    }

    @ReplaceMethod
    @Override
    public void onClick(View v) {
        // Each click gets a Tracker id, and finally hands it back, so an exception in handleClick
        // still closes the record.
        Tracker.d();
        int onClickId = Tracker.a(this, "onClick");
        try {
            handleClick(v);
        } finally {
            Tracker.a(onClickId);
        }
    }

    /**
     * Gameボタンの押下時の処理。
     */
    private void handleClick(View v) {
        // Each button reports its own ClickItemId to the listener. The close case pops the back
        // stack down to the entry with id 1, including that entry, because flag 1 is
        // FragmentManager.POP_BACK_STACK_INCLUSIVE.
        switch (v.getId()) {
            case R.id.btnGameUnderBanner:
                //下バナーが押下された場合
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_LUCKY_GAME_BANNER
                );
                break;
            case R.id.btnGameNotes:
                mFragmentClickListener.onFragmentClick(
                        ClickItemId.ID_LUCKY_GAME_NOTES
                );
                break;
            case R.id.ic_close:
                //閉じるボタンが押下された場合
                mActivity.getSupportFragmentManager().popBackStack(1, 1);
                break;
            default:
                break;
        }
    }

    /**
     * ゲームページからの game:// 呼び出しを処理する
     */
    private class GameWebViewClient extends WebViewClientBase_1 {
        /**
         * These helpers let the tracking overrides below reach the superclass page callbacks after
         * they have recorded the event.
         */
        private void notifyPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        private void notifyPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        private boolean handleUrl(String url) {
            if ("game://nativeCallEntry".equals(url)) {
                //エントリーAPIを呼び出す
                requestEntryApi();
            } else if ("game://nativeCallGameStart".equals(url)) {
                //何もしない
            } else if ("game://nativeCallLottery".equals(url)) {
                //ボタンを押下不可にしてデシジョンAPIを呼び出す
                setGameButtonsActive(false);
                requestDecideApi();
            } else if ("game://nativeCallWin".equals(url)) {
                //当選ダイアログを表示する
                showWinDialog();
            } else if ("game://nativeCallLose".equals(url)) {
                //落選ダイアログを表示する
                showLoseDialog();
            } else if ("game://nativeCallError".equals(url)) {
                //エラーダイアログを表示する
                showErrorDialog();
            } else {
                showErrorDialog();
            }
            return true;
        }

        @ReplaceMethod
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hands back the id that onPageStarted stored, then resets the field to 0 once the
            // page has finished.
            Tracker.c();
            Tracker.d();
            Tracker.b(com_valvilio_tech_mobile_perf_page_trackingId);
            com_valvilio_tech_mobile_perf_page_trackingId = 0;
            notifyPageFinished(view, url);
        }

        @ReplaceMethod
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Tracker.c();
            com_valvilio_tech_mobile_perf_page_trackingId = Tracker
                    .a(url, "VIEW");
            notifyPageStarted(view, url, favicon);
        }

        /**
         * API 24 version that receives a WebResourceRequest. It and the String version below both
         * go to handleUrl, so older and newer platforms behave the same.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri uri = request.getUrl();
            return handleUrl(uri.toString());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(url);
        }

    }
}
