/*
 * Runs a lottery-style mini game as a fragment: an entry request, a decide request, an accept
 * request and, on a winning draw, a win request, each chained through GameAppHttpClient callbacks.
 * Every callback reports back by posting a message code to one Handler, which shows dialogs and
 * switches the animation in a single GifMovieView. The request flow shares state through
 * RpcApp.mGameCookieBean (cookie strings and member key) and through fields holding the last entry
 * and decide responses. The draw outcome is stored in default SharedPreferences with an expiry
 * date, and that stored value decides which animation and dialog follow the lottery GIF. Clicks on
 * game_view only start the decide request after a successful entry has re-enabled them and set
 * startGame.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;
import com.valvilio.tech.mobile.perf.core.base.SupportV4FragmentBase_1;

import java.util.Calendar;
import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.enums.ClickItemId;
import jp.co.valvilio.cytevan.android.model.game.GameAppHttpClient;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.listener.FragmentClickListener;
import jp.co.valvilio.cytevan.android.ui.view.GifMovieView;

import org.apache.http.cookie.Cookie;

/**
 * Listens for clicks on the banner, notes and game area, and for the end of each GIF so the next
 * animation or dialog can follow.
 */
public class RpcGifGameFragment extends SupportV4FragmentBase_1 implements View.OnClickListener, GifMovieView.GifMovieViewListener {

    public static final String TAG = RpcGifGameFragment.class.getSimpleName();
    /**
     * Message codes posted to handler by the HTTP callbacks; FINISH_WIN_API_1 to FINISH_WIN_API_3
     * stand for the three prize responses recognised in sendWinApiRequest, and any code not listed
     * falls to the error dialog.
     */
    private static final int FINISH_ENTRY_API = 1, NEED_LOGIN = 2, ALREDY_CLOSE = 3,
            FINISH_LOTO_API = 4, FINISH_DECIDE_API = 5, FINISH_ACCEPT_API = 6,
            FINISH_WIN_API_1 = 7, FINISH_WIN_API_2 = 8, FINISH_WIN_API_3 = 9, FINISH_LOSE_API = 10,
            ERROR_API = 11, OFFLINE_ERROR = 12;
    /**
     * Each tag is also the index of its GIF in gifIds, and GifMovieView hands the same tag back to
     * onGifFinished, so the two must stay in step.
     */
    private static final int GIF_TAG_BIG_ENTRY = 0, GIF_TAG_BIG_CLOSE = 1, GIF_TAG_BIG_LOTTERY = 2,
            GIF_TAG_BIG_ELECTED = 3, GIF_TAG_BIG_DEFEATED = 4;
    /**
     * Set from onAttach for this instance only. The cast there requires the host to be
     * RpcMainActivity.
     */
    private RpcMainActivity mActivity = null;

    private FragmentClickListener mFragmentClickListener = null;
    /**
     * Written by the entry callback just before FINISH_ENTRY_API is posted and read back when the
     * handler processes that message.
     */
    private List<Cookie> cookiesLogin;
    private GifMovieView gifView;
    private LinearLayout gameView;
    /**
     * Created lazily by the first decide request and reused afterwards; it stays up through the
     * decide, accept and win requests and is dismissed once a result or error arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Both entry fields are set by the entry callback before any message is posted, so
     * handleEntryResult always sees the values from the latest entry response.
     */
    private String redirectUrlEntryAPI = null;
    private String responseStringEntryAPI = null;
    /**
     * Holds the raw decide response until parseDecideResult reads it on the handler's thread.
     */
    private String responseStringDecideAPI = null;
    /**
     * Acts as a one-shot guard: a tap on game_view consumes it, so a second tap while the decide
     * request is in flight cannot send another request.
     */
    private boolean startGame = false;

    public static RpcGifGameFragment newInstance() {
        return new RpcGifGameFragment();
    }

    /**
     * Called from both branches of onCreate so the same setup runs whether or not tracking is
     * started there.
     */
    private void handleCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(true);
    }

    @Override
    @ReplaceMethod
    public void onCreate(Bundle savedInstanceState) {
        // Measures onCreate with the perf tracker unless a measurement is already running
        if (!com_valvilio_tech_mobile_perf_onCreate_tracking) {
            com_valvilio_tech_mobile_perf_onCreate_tracking = true;
            int trackingId = Tracker.a(this, "onCreate");
            try {
                handleCreate(savedInstanceState);
            } finally {
                Tracker.a(trackingId);
                com_valvilio_tech_mobile_perf_onCreate_tracking = false;
            }
        } else {
            handleCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpc_gif_fragment, container, false);
    }

    /**
     * gameView is assigned only in d or initGameView, so one of them must have run before this for
     * removeAllViews to have a view to clear.
     */
    @Override
    public void J() {
        super.J();
        gameView.removeAllViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RpcMainActivity) r();
        mFragmentClickListener = mActivity.getFragmentClickListener();
        mActivity.setSubTitle(b(R.string.kuji_dart));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks stay off until the entry response has been handled, so game_view cannot start a
        // decide request before a member key is known.
        setClickEnabled(false);
    }

    /**
     * Restarts the game from the entry step: clicks off, a new entry request, and a fresh
     * GifMovieView showing the entry animation in an emptied game_view.
     */
    public void initGameView() {
        setClickEnabled(false);
        requestEntry();
        gameView = (LinearLayout) mActivity.findViewById(R.id.game_view);
        // Emptying the container first keeps only one GifMovieView inside it, so gifView is always
        // the view on screen.
        gameView.removeAllViews();
        gifView = new GifMovieView(mActivity, this, gifIds[GIF_TAG_BIG_ENTRY], GIF_TAG_BIG_ENTRY);
        gameView.addView(gifView);
        // Although startGame is true here, the tap is only handled once handleEntryResult turns
        // clicks back on.
        startGame = true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // Sets up the same entry request and entry animation as initGameView, but leaves the click
        // state as onViewCreated set it.
        requestEntry();
        gameView = (LinearLayout) mActivity.findViewById(R.id.game_view);
        gameView.removeAllViews();
        gifView = new GifMovieView(mActivity, this, gifIds[GIF_TAG_BIG_ENTRY], GIF_TAG_BIG_ENTRY);
        gameView.addView(gifView);
        startGame = true;

        // The root view must be focusable and focused for its OnKeyListener to receive key events.
        G().setFocusableInTouchMode(true);
        G().requestFocus();
        G().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of the back key is consumed, with a toast, so the back key
                // cannot leave the game; every other key and action returns false and is handled
                // as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK: {
                            Toast.makeText(mActivity, jp.co.valvilio.cytevan.android.ui.fragment.RpcGifGameFragment.this.b(R.string.game_invalid), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void f() {
        super.f();
    }

    /**
     * Ordered by the GIF_TAG constants: index 0 is the entry GIF and index 4 the defeated GIF, so
     * gifIds[GIF_TAG_BIG_LOTTERY] is R.raw.big_lottery.
     */
    int gifIds[] = {
            R.raw.big_entry,
            R.raw.big_close,
            R.raw.big_lottery,
            R.raw.big_elected,
            R.raw.big_defeated,
    };

    /**
     * Refreshes the banner backgrounds on every call, then shows or hides the drawer item and sets
     * or clears this fragment as click listener on both buttons and game_view.
     */
    private void setClickEnabled(Boolean clickEnabled) {
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        mActivity.findViewById(R.id.btnGameTopBanner).setBackgroundResource(R.drawable.perlot);
        Button button1 = (Button) mActivity.findViewById(R.id.btnGameUnderBanner);
        Button button2 = (Button) mActivity.findViewById(R.id.btnGameNotes);
        // The under-banner image is chosen by display height in pixels: a 768-pixel-high display
        // gets game_banneriphone4, while an 800 or 1280 one gets game_banneriphone5.
        if (display.getHeight() < 800) {
            button1.setBackgroundResource(R.drawable.game_banneriphone4);
        } else {
            button1.setBackgroundResource(R.drawable.game_banneriphone5);
        }
        if (clickEnabled) {
            mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.VISIBLE);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            mActivity.findViewById(R.id.game_view).setOnClickListener(this);
        } else {
            mActivity.findViewById(R.id.ab_sub_item_drawer).setVisibility(View.GONE);
            button1.setOnClickListener(null);
            button2.setOnClickListener(null);
            mActivity.findViewById(R.id.game_view).setOnClickListener(null);
        }
    }

    @Override
    @ReplaceMethod
    public void onClick(View v) {
        Tracker.d();
        int trackingId = Tracker.a(this, "onClick");
        // The call in finally runs with the same trackingId whether the switch completes or a
        // listener throws.
        try {
            switch (v.getId()) {
                case R.id.btnGameNotes:
                    mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_NOTES);
                    break;
                case R.id.btnGameUnderBanner:
                    mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_BANNER);
                    break;
                case R.id.game_view:
                    // Clicks are disabled and startGame cleared together, so this branch runs at
                    // most once per successful entry.
                    if (startGame) {
                        setClickEnabled(false);
                        requestDecide();
                        startGame = false;
                    }
                    break;
                case R.id.ic_close:
                    // With flags 1 (POP_BACK_STACK_INCLUSIVE) this pops every back-stack entry
                    // down to and including the one with id 1.
                    mActivity.getSupportFragmentManager().popBackStack(1, 1);
                    break;
            }
        } finally {
            Tracker.a(trackingId);
        }
    }

    @Override
    public void onGifFinished(int tag) {
        switch (tag) {
            case GIF_TAG_BIG_LOTTERY:
                // The outcome was saved to preferences before the lottery GIF started; apply
                // updates the in-memory preferences at once, so the value is readable here. Any
                // value other than "win", including the "noData" default, plays the defeated GIF.
                if (getKujiResult().equals("win")) {
                    gifView.setGif(gifIds[GIF_TAG_BIG_ELECTED], GIF_TAG_BIG_ELECTED);
                } else {
                    gifView.setGif(gifIds[GIF_TAG_BIG_DEFEATED], GIF_TAG_BIG_DEFEATED);
                }
                break;
            case GIF_TAG_BIG_ELECTED:
                showWinDialog();
                break;
            case GIF_TAG_BIG_DEFEATED:
                showLoseDialog();
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the fragment; the UI work below runs there, whichever thread the HTTP callbacks
     * arrive on.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH_ENTRY_API:
                    handleEntryResult(cookiesLogin);
                    break;
                case NEED_LOGIN:
                    showAuthenticationError();
                    break;
                case ALREDY_CLOSE:
                    showResult();
                    break;
                // These two codes need no UI change; FINISH_ACCEPT_API is posted on every accept
                // response and falls through to nothing.
                case FINISH_LOTO_API:
                    break;
                case FINISH_ACCEPT_API:
                    break;
                case FINISH_DECIDE_API:
                    parseDecideResult();
                    break;
                // All three prize codes behave alike: store "win", then play the lottery GIF,
                // whose end triggers the elected animation through onGifFinished.
                case FINISH_WIN_API_1:
                    saveKujiResult("win");
                    gifView.setGif(gifIds[GIF_TAG_BIG_LOTTERY], GIF_TAG_BIG_LOTTERY);
                    break;
                case FINISH_WIN_API_2:
                    saveKujiResult("win");
                    gifView.setGif(gifIds[GIF_TAG_BIG_LOTTERY], GIF_TAG_BIG_LOTTERY);
                    break;
                case FINISH_WIN_API_3:
                    saveKujiResult("win");
                    gifView.setGif(gifIds[GIF_TAG_BIG_LOTTERY], GIF_TAG_BIG_LOTTERY);
                    break;
                // The lose path also plays the lottery GIF first; the stored "lose" makes
                // onGifFinished pick the defeated GIF afterwards.
                case FINISH_LOSE_API:
                    saveKujiResult("lose");
                    gifView.setGif(gifIds[GIF_TAG_BIG_LOTTERY], GIF_TAG_BIG_LOTTERY);
                    break;
                case ERROR_API:
                    showErrorDialog();
                    break;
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
     * Safe to call on any path, since it does nothing before the dialog exists or after it has
     * been dismissed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the entry request with the four stored domain cookie strings and the kuji address from
     * RpcApp.mGameJsonBean, and turns the redirect URL and body into one message code.
     */
    private void requestEntry() {
        String rakutencojpCookie = RpcApp.mGameCookieBean.rakutencojpCookie;
        String idrakutencojpCookie = RpcApp.mGameCookieBean.idrakutencojpCookie;
        String kujirakutencojpCookie = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        String grprakutencojpCookie = RpcApp.mGameCookieBean.grprakutencojpCookie;
        try {
            GameAppHttpClient.requestEntry(rakutencojpCookie, idrakutencojpCookie, kujirakutencojpCookie, grprakutencojpCookie,
                    RpcApp.mGameJsonBean.cytevan_kuji, new GameAppHttpClient.onResponseListenerEntryApi() {
                        @Override
                        public void onEntryResponse(String redirectUrl, String response, List<Cookie> cookies) {
                            try {
                                // Each check is a plain substring search on the redirect URL, so
                                // "login" anywhere in it counts as a login redirect.
                                int isNeedLogin = redirectUrl.indexOf("login");
                                int isAlreadyClose = redirectUrl.indexOf("already");
                                int isAlreadyError = redirectUrl.indexOf("error");
                                int isAlreadyClose2 = redirectUrl.indexOf("close");
                                // The response is saved only when non-empty, since
                                // handleEntryResult needs both values.
                                if (!response.equals("")) {
                                    redirectUrlEntryAPI = redirectUrl;
                                    responseStringEntryAPI = response;

                                    // Login is tested before the close words, so a redirect URL
                                    // that contains both "login" and "close" results in
                                    // NEED_LOGIN.
                                    if (isNeedLogin != -1) {
                                        handler.sendEmptyMessage(NEED_LOGIN);
                                    } else if (redirectUrl.equals("noData") || redirectUrl.equals("[Location: " + RpcApp.mGameJsonBean.cytevan_kuji + "]")) {
                                        cookiesLogin = cookies;
                                        handler.sendEmptyMessage(FINISH_ENTRY_API);
                                    } else if (isAlreadyClose != -1 || isAlreadyError != -1 || isAlreadyClose2 != -1) {
                                        handler.sendEmptyMessage(ALREDY_CLOSE);
                                    } else {
                                        handler.sendEmptyMessage(ERROR_API);
                                    }
                                } else if (response.equals("")) {
                                    if (isNeedLogin != -1) {
                                        handler.sendEmptyMessage(NEED_LOGIN);
                                    } else if (isAlreadyClose != -1 || isAlreadyError != -1 || isAlreadyClose2 != -1) {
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
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    });
        } catch (Exception e) {
            handler.sendEmptyMessage(ERROR_API);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then sends the decide request with the member key
     * stored by handleEntryResult plus the four cookie strings.
     */
    private void requestDecide() {
        String rakutencojpCookie = RpcApp.mGameCookieBean.rakutencojpCookie;
        String idrakutencojpCookie = RpcApp.mGameCookieBean.idrakutencojpCookie;
        String kujirakutencojpCookie = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        String grprakutencojpCookie = RpcApp.mGameCookieBean.grprakutencojpCookie;
        String member_key = RpcApp.mGameCookieBean.memberKey;
        // Cancelling is turned off so the dialog cannot be dismissed by the user while the request
        // chain is still running.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setMessage(b(R.string.loading_dialog_message));
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        } else {
            progressDialog.show();
        }

        try {
            GameAppHttpClient.requestDecide(member_key, rakutencojpCookie, idrakutencojpCookie, kujirakutencojpCookie, grprakutencojpCookie,
                    RpcApp.mGameJsonBean.cytevan_kuji, new GameAppHttpClient.onResponseListenerDecideApi() {
                        @Override
                        public void onDecideResponse(String response) {
                            responseStringDecideAPI = response;
                            // Any non-empty body, including "error" or "offline", is passed on to
                            // parseDecideResult, which reports an error if it cannot find the
                            // expected keys.
                            if (!response.equals("")) {
                                handler.sendEmptyMessage(FINISH_DECIDE_API);
                            } else if (response.equals("error")) {
                                dismissProgressDialog();
                                handler.sendEmptyMessage(ERROR_API);
                            } else if (response.equals("offline")) {
                                dismissProgressDialog();
                                handler.sendEmptyMessage(OFFLINE_ERROR);
                            } else {
                                dismissProgressDialog();
                                handler.sendEmptyMessage(ERROR_API);
                            }
                        }
                    });
        } catch (Exception e) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Takes a single character after "lot_answer=" and everything after "redirect_url="; e.g.
     * "lot_answer=0&redirect_url=X" yields lotAnswer "0" and redirectUrl "X".
     */
    private void parseDecideResult() {
        try {
            int isLotAnswer = responseStringDecideAPI.indexOf("lot_answer=");
            if (isLotAnswer == -1) {
                dismissProgressDialog();
                showErrorDialog();
                return;
            }
            // 11 is the length of "lot_answer=", so only the one character right after the key is
            // read; a response ending right at the key throws and is reported by the catch.
            String lotAnswer = responseStringDecideAPI.substring(isLotAnswer + 11, isLotAnswer + 12);
            int isRedirectURL = responseStringDecideAPI.indexOf("redirect_url=");
            if (isRedirectURL == -1) {
                dismissProgressDialog();
                showErrorDialog();
                return;
            }
            // 13 is the length of "redirect_url=", and the rest of the string is taken, so the key
            // has to be the last field in the response.
            String redirectUrl = responseStringDecideAPI.substring(isRedirectURL + 13);
            sendAcceptRequest(lotAnswer, redirectUrl);
        } catch (Exception e) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * The accept response decides nothing when lotAnswer is "0" or "1"; only for other values is
     * it inspected, and those always end in an error message.
     */
    private void sendAcceptRequest(final String lotAnswer, final String winApiUrl) {
        String rakutencojpCookie = RpcApp.mGameCookieBean.rakutencojpCookie;
        String idrakutencojpCookie = RpcApp.mGameCookieBean.idrakutencojpCookie;
        String kujirakutencojpCookie = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        String grprakutencojpCookie = RpcApp.mGameCookieBean.grprakutencojpCookie;
        String member_key = RpcApp.mGameCookieBean.memberKey;
        try {
            GameAppHttpClient.requestAccept(member_key, rakutencojpCookie, idrakutencojpCookie, kujirakutencojpCookie,
                    grprakutencojpCookie, RpcApp.mGameJsonBean.cytevan_kuji, new GameAppHttpClient.onResponseListenerAcceptApi() {
                        @Override
                        public void onAcceptResponse(String response) {
                            // Posted before the branch, so the handler receives this no-op code on
                            // every accept response.
                            handler.sendEmptyMessage(FINISH_ACCEPT_API);
                            // "0" moves on to the win request using the URL from the decide
                            // response; "1" ends the chain as a loss without another request.
                            if (lotAnswer.equals("0")) {
                                sendWinApiRequest(winApiUrl);
                            } else if (lotAnswer.equals("1")) {
                                dismissProgressDialog();
                                handler.sendEmptyMessage(FINISH_LOSE_API);
                            } else {
                                if (response.equals("error")) {
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(ERROR_API);
                                } else if (response.equals("offline")) {
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(OFFLINE_ERROR);
                                } else {
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(ERROR_API);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Sends the win request to the URL taken from the decide response and maps its trimmed body to
     * a prize code; anything unrecognised ends in ERROR_API.
     */
    private void sendWinApiRequest(String winApiUrl) {
        String rakutencojpCookie = RpcApp.mGameCookieBean.rakutencojpCookie;
        String idrakutencojpCookie = RpcApp.mGameCookieBean.idrakutencojpCookie;
        String kujirakutencojpCookie = RpcApp.mGameCookieBean.kujirakutencojpCookie;
        String grprakutencojpCookie = RpcApp.mGameCookieBean.grprakutencojpCookie;
        String member_key = RpcApp.mGameCookieBean.memberKey;
        try {
            GameAppHttpClient.requestWinApi(winApiUrl, member_key, rakutencojpCookie, idrakutencojpCookie,
                    kujirakutencojpCookie, grprakutencojpCookie, RpcApp.mGameJsonBean.cytevan_kuji,
                    new GameAppHttpClient.onResponseListenerWinApi() {
                        @Override
                        public void onWinApiResponse(String response) {
                            // Trimming first lets a body with surrounding whitespace or a trailing
                            // newline still match a prize case.
                            response = response.trim();
                            switch (response) {
                                case "1,000ポイント":
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(FINISH_WIN_API_1);
                                    break;
                                case "3ポイント":
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(FINISH_WIN_API_2);
                                    break;
                                case "1ポイント":
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(FINISH_WIN_API_3);
                                    break;
                                case "error":
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(ERROR_API);
                                    break;
                                case "offline":
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(OFFLINE_ERROR);
                                    break;
                                default:
                                    dismissProgressDialog();
                                    handler.sendEmptyMessage(ERROR_API);
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            dismissProgressDialog();
            showErrorDialog();
        }
    }

    /**
     * Handles FINISH_ENTRY_API: on an accepted redirect with a member_key it stores the key and
     * cookies, then re-enables the game; other redirects go to the close, login or error dialogs.
     */
    private void handleEntryResult(List<Cookie> cookiesLogin) {
        try {
            if (redirectUrlEntryAPI.equals("[Location: " + RpcApp.mGameJsonBean.cytevan_kuji + "]")
                    || redirectUrlEntryAPI.equals("noData")) {
                if (!responseStringEntryAPI.equals("")) {
                    responseStringEntryAPI = responseStringEntryAPI.trim();
                    int isMemberKey = responseStringEntryAPI.indexOf("member_key=");
                    if (isMemberKey != -1) {
                        // 11 is the length of "member_key=", and everything after it is kept; e.g.
                        // a trimmed body "a=1&member_key=K9" stores "K9".
                        RpcApp.mGameCookieBean.memberKey = responseStringEntryAPI.substring(isMemberKey + 11);
                        saveCookies(cookiesLogin);
                        setClickEnabled(true);
                        // Restarting the entry GIF and setting startGame lets the next tap on
                        // game_view start the decide request.
                        gifView.setGif(gifIds[GIF_TAG_BIG_ENTRY], GIF_TAG_BIG_ENTRY);
                        startGame = true;
                    } else {
                        showErrorDialog();
                    }
                } else {
                    showErrorDialog();
                }
            } else if (redirectUrlEntryAPI.equals("") && redirectUrlEntryAPI == null) {
                showErrorDialog();
            } else {
                int isAlreadyClose = redirectUrlEntryAPI.indexOf("already");
                int isAlreadyError = redirectUrlEntryAPI.indexOf("error");
                int isAlreadyClose2 = redirectUrlEntryAPI.indexOf("close");
                int isNeedLogin = redirectUrlEntryAPI.indexOf("https://grp02.id.portal.example/rms/nid/login");
                // The close words are tested before the login address here, the reverse of the
                // order in the entry callback; cookies are saved before the result dialog is
                // shown.
                if (isAlreadyClose != -1 || isAlreadyError != -1 || isAlreadyClose2 != -1) {
                    saveCookies(cookiesLogin);
                    handler.sendEmptyMessage(ALREDY_CLOSE);
                } else if (isNeedLogin != -1) {
                    showAuthenticationError();
                } else {
                    showErrorDialog();
                }
            }
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * The OK button reports ID_LUCKY_GAME_RESULT_WIN to the activity's click listener; the dialog
     * cannot be cancelled, so OK is the only way out.
     */
    private void showWinDialog() {
        String dialogTitle = b(R.string.game_win_title);
        String dialogMessage = b(R.string.game_win_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogMessage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_WIN);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        if (C()) {
            dialog.show();
        }
    }

    private void showLoseDialog() {
        String dialogTitle = b(R.string.game_lose_title);
        String dialogMessage = b(R.string.game_lose_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogMessage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_LOSE);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        if (C()) {
            dialog.show();
        }

    }

    /**
     * OK calls refreshPresenter on the activity instead of leaving the screen.
     */
    private void showAuthenticationError() {
        if (C()) {
            new AlertDialog.Builder(mActivity).setTitle(b(R.string.game_authentication_error_title)).
                    setMessage(b(R.string.game_authentication_error_message)).
                    setPositiveButton(b(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mActivity.refreshPresenter();

                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Used when the game is already closed: plays the close GIF and titles the dialog with the
     * stored result only while its saved expiry has not passed.
     */
    private void showResult() {
        setClickEnabled(false);
        try {
            gifView.setGif(gifIds[GIF_TAG_BIG_CLOSE], GIF_TAG_BIG_CLOSE);
            String result = getKujiResult();
            String dialogTitle = b(R.string.game_result_title);
            // e.g. "win" stored with an expiry of tomorrow gives game_result_win; once the expiry
            // has passed, or for "noData", the generic game_result_title stays.
            if (isResultDateValid()) {
                if (result.equals("win")) {
                    dialogTitle = b(R.string.game_result_win);
                } else if (result.equals("lose")) {
                    dialogTitle = b(R.string.game_result_lose);
                }
            }
            String dialogMessage = b(R.string.game_result_message);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(dialogTitle);
            builder.setMessage(dialogMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mFragmentClickListener.onFragmentClick(ClickItemId.ID_LUCKY_GAME_RESULT_LOSE);
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * Every failure path ends here, and OK sends the user to the home fragment.
     */
    private void showErrorDialog() {
        if (C()) {
            new AlertDialog.Builder(mActivity).setTitle(b(R.string.game_error_title)).
                    setMessage(b(R.string.game_error_message)).
                    setPositiveButton(b(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mActivity.showHomeFragment();
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * An empty list changes nothing; otherwise all four bean strings are rebuilt from this list,
     * so a domain with no cookie in it is left as an empty string.
     */
    private void saveCookies(List<Cookie> cookiesLogin) {
        if (!cookiesLogin.isEmpty()) {
            String rakutencojpCookie = "";
            String idrakutencojpCookie = "";
            String kujirakutencojpCookie = "";
            String grprakutencojpCookie = "";
            for (Cookie redirectCookie : cookiesLogin) {
                String domain = redirectCookie.getDomain();
                String cookieString = redirectCookie.getName() + "=" + redirectCookie.getValue();
                if (domain != null) {
                    // Every cookie with a domain is also pushed to the WebView cookie store as
                    // "name=value"; those matching none of the four domains go only there.
                    CookieManager.getInstance().setCookie(domain, cookieString);
                    CookieSyncManager.getInstance().sync();
                    // Domains must match exactly; cookies for the same domain are joined as
                    // "name=value;", e.g. a=1 and b=2 give "a=1;b=2;".
                    if (domain.equals(".portal.example")) {
                        cookieString = redirectCookie.getName() + "=" + redirectCookie.getValue() + ";";
                        rakutencojpCookie = rakutencojpCookie + cookieString;
                    } else if (domain.equals(".id.portal.example")) {
                        cookieString = redirectCookie.getName() + "=" + redirectCookie.getValue() + ";";
                        idrakutencojpCookie = idrakutencojpCookie + cookieString;
                    } else if (domain.equals("kuji.portal.example")) {
                        cookieString = redirectCookie.getName() + "=" + redirectCookie.getValue() + ";";
                        kujirakutencojpCookie = kujirakutencojpCookie + cookieString;
                    } else if (domain.equals("grp02.id.portal.example")) {
                        cookieString = redirectCookie.getName() + "=" + redirectCookie.getValue() + ";";
                        grprakutencojpCookie = grprakutencojpCookie + cookieString;
                    }
                }
            }
            RpcApp.mGameCookieBean.rakutencojpCookie = rakutencojpCookie;
            RpcApp.mGameCookieBean.idrakutencojpCookie = idrakutencojpCookie;
            RpcApp.mGameCookieBean.kujirakutencojpCookie = kujirakutencojpCookie;
            RpcApp.mGameCookieBean.grprakutencojpCookie = grprakutencojpCookie;

        }
    }

    /**
     * Stores the result with an expiry two days ahead, which isResultDateValid later checks.
     */
    private void saveKujiResult(String result) {
        Calendar resultExpire = Calendar.getInstance();
        resultExpire.add(Calendar.DAY_OF_MONTH, 2);  // 2 days after current date
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mActivity);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("kuji_result_date_year", resultExpire.get(Calendar.YEAR)); // safe to save as int
        // Calendar.MONTH is zero-based, e.g. a save on January 30 stores year, month 1 and day 1,
        // meaning February 1, and isResultDateValid reads it back through Calendar.set with the
        // same base.
        edit.putInt("kuji_result_date_month", resultExpire.get(Calendar.MONTH)); // safe to save as int
        edit.putInt("kuji_result_date_day", resultExpire.get(Calendar.DAY_OF_MONTH)); // safe to save as int
        edit.putString("kuji_result", result);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getKujiResult sees the new value right away.
        edit.apply();
    }

    private Boolean isResultDateValid() {
        // Determine validity through dates set in preferences
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mActivity);
        int dateYear = pref.getInt("kuji_result_date_year", 0);
        int dateMonth = pref.getInt("kuji_result_date_month", 0);
        int dateDay = pref.getInt("kuji_result_date_day", 0);
        Calendar currentDate = Calendar.getInstance();
        Calendar resultDate = Calendar.getInstance();
        // set replaces only the date, so both calendars keep nearly the same time of day; on the
        // expiry day currentDate is not later than resultDate and the result still counts as
        // valid.
        resultDate.set(dateYear, dateMonth, dateDay);
        // With no saved date the defaults of 0 give a date long past, so the result is reported as
        // not valid.
        return (currentDate.compareTo(resultDate) <= 0);
    }

    /**
     * Returns "noData" when nothing has been saved, which callers treat as neither "win" nor
     * "lose".
     */
    private String getKujiResult() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(r());
        return pref.getString("kuji_result", "noData");
    }
}
