/*
 * Runs the startup checks for a base activity and reports their results through
 * BaseActivityCallback. checkPingAccess logs out at once when there is no logged-in user or no
 * stored token. Otherwise it starts reward login, tracks a page view, starts cookie login, runs
 * the feedback check and sends a ping. The ping status either shows an error, dialog or message,
 * or goes on to the app-version request. That request's result comes back through onResponse or
 * onError with TAG_REQUEST_VERSION. Cookies are shared with other code through the static rzCookie
 * and RpcApp.mGameCookieBean.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.valvilio.tech.mobile.push.PushManager;

import java.net.HttpCookie;
import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.GameCookieBean;
import jp.co.valvilio.cytevan.android.model.bean.VersionApiBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.callback.BaseActivityCallback;
import jp.co.valvilio.cytevan.android.model.data.VersionManager;
import jp.co.valvilio.cytevan.android.model.fcm.FcmUtility;
import jp.co.valvilio.cytevan.android.model.network.WebAuthManager;
import jp.co.valvilio.cytevan.android.model.request.AppVersionRequest;
import jp.co.valvilio.cytevan.android.model.reward.RewardActionManager;
import jp.co.valvilio.cytevan.android.model.reward.RewardLogin;
import jp.co.valvilio.cytevan.android.model.reward.RewardLogout;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.model.util.RakutenAnalyticsTracker;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcFeedBackDialog;
import jp.co.valvilio.cytevan.android.ui.dialog.RpcVersionUpDialog;
import jp.co.valvilio.cytevan.android.ui.menu.RpcNavigationDrawer;
import com.valvilio.tech.mobile.ping.PingClient;
import com.valvilio.tech.mobile.ping.PingException;
import com.valvilio.tech.mobile.ping.PingResponse;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.auth.AuthProviderVelrizoWeb;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;
import jp.co.valvilio.sdtd.user.util.LoginHelper;

import org.json.JSONObject;

/**
 * BaseActivityModel.
 */
public class BaseActivityModel implements ApiRequestCallback {
  /**
   * Tag that requestAppVersion passes to onResponse and onError, so the version API result reaches
   * its own case in each switch.
   */
  private static final int TAG_REQUEST_VERSION = 3;
  private static final int GCM_UNREGIST_REQUEST = 2;
  private Context mContext;
  private FragmentActivity mActivity;
  private RpcApp mApp;
  private BaseActivityCallback mBaseActivityCallback;
  /**
   * String form of the Rz cookie from the last cookie login. It is static, so it outlives this
   * model, and it is set only in mCookieCallback when that cookie exists.
   */
  public static String rzCookie;
  /**
   * Created lazily in mCookieCallback before syncCookies runs; syncCookies uses it without a null
   * check.
   */
  private CookieManager cookieManager = null;

  /**
   * BaseActivityModel constructor.
   */
  public BaseActivityModel(BaseActivityCallback callback, Context context, FragmentActivity activity, RpcApp app) {
    super();
    mBaseActivityCallback = callback;
    mContext = context;
    mActivity = activity;
    mApp = app;
  }

  /**
   * Copies each cookie that has a domain into the WebView CookieManager as name=value, syncing
   * after each one. It also collects cookies of two specific domains into semicolon-terminated
   * strings; for example, a=1 and b=2 on the first domain give "a=1;b=2;". A non-empty list
   * replaces RpcApp.mGameCookieBean with a new bean holding both strings, while an empty list
   * leaves the previous bean in place. Cookies with a null domain are skipped entirely.
   */
  private void syncCookies(List<HttpCookie> responseEntity){
    if (!responseEntity.isEmpty()) {
      String rakutenCookieStr = "";
      String idRakutenCookieStr = "";
      for (HttpCookie cookie : responseEntity) {
        String domain = cookie.getDomain();
        String cookieString = cookie.getName() + "=" + cookie.getValue();
        if (domain != null) {
          cookieManager.setCookie(domain, cookieString);
          CookieSyncManager.getInstance().sync();
          // Matching is exact string equality, so cookies from any other domain go into the
          // WebView but not into the game bean.
          if (domain.equals(".shop.example")) {
            cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
            rakutenCookieStr += cookieString;
          } else if (domain.equals(".id.shop.example")) {
            cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
            idRakutenCookieStr += cookieString;
          }
        }
      }

      RpcApp.mGameCookieBean = new GameCookieBean();
      RpcApp.mGameCookieBean.rakutencojpCookie = rakutenCookieStr;
      RpcApp.mGameCookieBean.idrakutencojpCookie = idRakutenCookieStr;
    }
  }// end of syncCookies method

  /**
   * The update dialog is shown only when compareApiVersion returns a positive value; zero or a
   * negative value shows nothing.
   */
  private void showVersionUpdateIfNeeded(final VersionApiBean apiBean) {
    int compareRet = VersionManager.getInstance(mContext).compareApiVersion(apiBean);
    if (compareRet > 0) {
          // Showing a DialogFragment after the activity has saved its state throws
          // IllegalStateException, and catching it keeps a late network response from crashing the
          // screen.
          try {
            final RpcVersionUpDialog dialog = new RpcVersionUpDialog();
            dialog.show(mActivity.getSupportFragmentManager(), "version");
          } catch (IllegalStateException e) {
          }
    }
  }

  // / ログインの処理 ///
  private void loadCookieLogin() {

    // Requests the cookies result from the login helper; the outcome arrives later in
    // mCookieCallback.
    LoginHelper.a("cookies", mCookieCallback);

  }

  /**
   * Handles the cookie login result. A failure does nothing, so WebView cookies, rzCookie and the
   * game bean keep their previous values.
   */
  private LoginHelper.AuthCallback<AuthResponse> mCookieCallback = new LoginHelper.AuthCallback<AuthResponse>() {
    @Override
    public void a(Exception ex) {
    }

    @Override
    public void a(AuthResponse response) {
      // 注意：cookieは取得に失敗している可能性。呼び先でcookie取れてるか確認すべし。

      AuthProviderVelrizoWeb.CookieHolder cookieHolder = (AuthProviderVelrizoWeb.CookieHolder) response.c();

      // CookieSyncManager must be created before syncCookies calls
      // CookieSyncManager.getInstance().
      CookieSyncManager.createInstance(mContext);
      if (cookieManager == null) {
        cookieManager = CookieManager.getInstance();
      }
      cookieManager.setAcceptCookie(true);

      // Cookies are stored and the game bean is rebuilt only when the Rz cookie is present;
      // without it, the whole cookie list is ignored.
      HttpCookie rz = cookieHolder.a("Rz");
      if (rz != null) {
        rzCookie = rz.toString();
        cookieManager.setCookie(".shop.example", rz.toString());
        syncCookies(cookieHolder.a());
      }

    }
  };

  /**
   * If version_up_count_flag is true in the package's private ".feedback" preferences, this hands
   * off to RpcFeedBackDialog.countVersionUpAndMaybeShow. Otherwise it hands off only when
   * checkVersion returns 2 or 3, and any other result does nothing.
   */
  private void showFeedbackDialog() {
    // フィードバックダイアログの処理
    SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName() + ".feedback",
                                                                  Context.MODE_PRIVATE);
    if (preferences.getBoolean("version_up_count_flag", false)) {

      new RpcFeedBackDialog().countVersionUpAndMaybeShow(mActivity);

    } else {
      int versionCheck = VersionManager.getInstance(mContext).checkVersion();
      switch (versionCheck) {
        case 2:
        case 3:
          new RpcFeedBackDialog().countVersionUpAndMaybeShow(mActivity);
          break;
        default:
          break;
      }
    }

  }

  private void requestAppVersion() {
    // Adds the version request through RpcApp.addRequest. Both Volley listeners forward to this
    // class's ApiRequestCallback methods with TAG_REQUEST_VERSION, so all handling stays in
    // onResponse and onError.
    mApp.addRequest(new AppVersionRequest(mApp.getContext(), R.string.url_json_appversion4x, "VERSION", new Response.Listener() {

      @Override
      public void onResponse(Object response) {
        BaseActivityModel.this.onResponse(TAG_REQUEST_VERSION, response);
      }
    }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        BaseActivityModel.this.onError(TAG_REQUEST_VERSION, error);
      }
    }));
  }

  /**
  * Ping によるアクセス確認
  */
  public void checkPingAccess() {
    // Continues only when the login service reports a logged-in user and a token is stored. If
    // either is missing, logout() clears state and notifies the callback, and no ping, cookie or
    // reward work runs.
    if (!(LoginManager.getInstance().getLoginService().isLoggedIn() && AppConfig.INSTANCE.getToken() != null)) {
      logout();
      return;
    }

    // The reward login listener touches the drawer only if the drawer fragment is attached to this
    // activity.
    RewardActionManager.getInstance().login(mContext, new RewardLogin.RewardLoginListener() {
      @Override
      public void onRewardLoginComplete() {
        RewardActionManager.getInstance().onLoginSuccess(mContext);
        final RpcNavigationDrawer rpcNavigationDrawer = (RpcNavigationDrawer) mActivity.getSupportFragmentManager().findFragmentById(R.id.drawer_frame);
        if (rpcNavigationDrawer != null) {
          ListView listView = (ListView) rpcNavigationDrawer.getDrawerView().findViewById(R.id.drawer_menu_list);
          // Once reward login completes, hides the reward state marker on the drawer list's second
          // visible row.
          // (no row before the menu has loaded, as RpcMainActivity's drawer button checks)
          View row = listView.getChildAt(1);
          if (row != null) {
            row.findViewById(R.id.item_drawer_menu_list_view)
                .findViewById(R.id.item_drawer_content_reward_state).setVisibility(View.GONE);
          }
        }
      }
    });

    // アクセス解析
    RakutenAnalyticsTracker.trackPageView(RakutenAnalyticsTracker.Page.PAGE_TOP);

    // Cookie login completes in its own callback, independent of the ping result below.
    loadCookieLogin();
    // This check also runs from onError when the version request fails, so on that path it is
    // reached twice in one startup.
    showFeedbackDialog();

    // The ping endpoint comes from the manifest (PingConfig); the client makes its own requests.
    new PingClient.Builder(mContext)
            .applicationId("YOUR_PING_APP_ID")
            .applicationVersion("3.11.1")
            .build()
            .sendPing(new PingClient.PingListener() {
              @Override
              public void onPingSuccess(PingResponse pingResponse) {
                // Outage statuses show an error and access-restriction statuses show a dialog. A
                // too-old app shows a message, and ACCESS_GRANTED or any unlisted status continues
                // to the version check. A server-supplied message is used in place of the built-in
                // text whenever one is present.
                switch (pingResponse.getStatusCode()) {
                  case SERVERS_DOWN:
                  case UNDER_MAINTENANCE:
                  case SERVERS_OVERLOADED:
                  case SERVICE_LEVEL:
                    if (pingResponse.getMessage() != null) {
                      mBaseActivityCallback.showError(pingResponse.getMessage());
                    } else {
                      mBaseActivityCallback.showError("\u73fe\u5728\u30a2\u30d7\u30ea\u3092\u5229\u7528\u3067\u304d\u307e\u305b\u3093\u3002\u30a2\u30d7\u30ea\u3092\u30af\u30ed\u30fc\u30ba\u3057\u307e\u3059\u3002");
                    }
                    break;

                  case ACCESS_GRANTED:
                    // アクセス可であれば続けてアプリバージョンのチェックへ
                    requestAppVersion();
                    break;

                  case ACCESS_DENIED:
                  case SERVICE_CLOSED:
                  case CUSTOM_PROMPT:
                    if (pingResponse.getMessage() != null) {
                      mBaseActivityCallback.showDialog(pingResponse.getMessage());
                    } else {
                      mBaseActivityCallback.showDialog("\u73fe\u5728\u30a2\u30d7\u30ea\u3092\u5229\u7528\u3067\u304d\u307e\u305b\u3093\u3002\u30a2\u30d7\u30ea\u3092\u30af\u30ed\u30fc\u30ba\u3057\u307e\u3059\u3002");
                    }
                    break;
                  case APPLICATION_TOO_OLD:
                    // 設置されたアプリバージョンが古すぎる場合の動作
                    if (pingResponse.getMessage() != null) {
                      mBaseActivityCallback.showMessage(pingResponse.getMessage());
                    } else {
                      mBaseActivityCallback.showMessage("\u30a2\u30d7\u30ea\u3092\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    }
                    break;
                  default:
                    // Unlisted statuses are treated like ACCESS_GRANTED, so the version check
                    // still runs.
                    requestAppVersion();
                }
              }
            }, new PingClient.PingErrorListener() {
              @Override
              public void onPingError(PingException pingError) {
                // Follows the success path, except that outage statuses and a too-old app always
                // use the built-in text instead of the exception message. Unlisted statuses still
                // continue to the version check.
                switch (pingError.getStatusCode()) {
                  case SERVERS_DOWN:
                  case UNDER_MAINTENANCE:
                  case SERVERS_OVERLOADED:
                  case SERVICE_LEVEL:
                    mBaseActivityCallback.showError("\u73fe\u5728\u30a2\u30d7\u30ea\u3092\u5229\u7528\u3067\u304d\u307e\u305b\u3093\u3002\u30a2\u30d7\u30ea\u3092\u30af\u30ed\u30fc\u30ba\u3057\u307e\u3059\u3002");
                    break;
                  case ACCESS_DENIED:
                  case SERVICE_CLOSED:
                  case CUSTOM_PROMPT:
                    if (pingError.getMessage() != null) {
                      mBaseActivityCallback.showDialog(pingError.getMessage());
                    } else {
                      mBaseActivityCallback.showDialog("\u73fe\u5728\u30a2\u30d7\u30ea\u3092\u5229\u7528\u3067\u304d\u307e\u305b\u3093\u3002\u30a2\u30d7\u30ea\u3092\u30af\u30ed\u30fc\u30ba\u3057\u307e\u3059\u3002");
                    }
                    break;
                  case APPLICATION_TOO_OLD:
                    // 設置されたアプリバージョンが古すぎる場合の動作
                    mBaseActivityCallback.showMessage("\u30a2\u30d7\u30ea\u3092\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
                    break;
                  default:
                    requestAppVersion();
                }
              }
            });
  }

  @Override
  public void onError(int tag, VolleyError error) {
    // Only the version request is handled here: a failed check falls back to the feedback dialog
    // check instead of the update dialog.
    switch (tag) {
      case TAG_REQUEST_VERSION:
        showFeedbackDialog();
        break;
      default:
    }
  }

  @Override
  public void onResponse(int tag, Object response) {
    switch (tag) {
      case TAG_REQUEST_VERSION:

        // The checks below require a parsed bean whose first data entry has an Android section;
        // otherwise no update dialog is considered.
        VersionApiBean versionBean = (VersionApiBean) CommonUtility.parseJsonObject(mApp.getContext(), (JSONObject) response, VersionApiBean.class);

        if (versionBean != null && versionBean.data != null && versionBean.data.get(0) != null
            && versionBean.data.get(0).Android != null) {

          showVersionUpdateIfNeeded(versionBean);
        }

        break;
    }
  }

  /**
  * ログアウト処理
  */
  public void logout() {

    // Push unregistration and service logout are attempted only for a logged-in user. Any
    // exception is reported to Crashlytics and does not stop the local cleanup that follows.
    try {

      if (LoginManager.getInstance().getLoginService().isLoggedIn()) {
        final String token = AppConfig.INSTANCE.getToken();

        if (token != null) {
          // Unregistration is asynchronous: the stored device ID is cleared only on success, and a
          // push error leaves it in place.
          PushManager.getInstance().unregister(token, new PushManager.PushUnregistrationListener() {

            @Override
            public void onPushUnregistration() {
              FcmUtility.clearDeviceId(mContext);

            }

          }, new PushManager.PushErrorListener() {
            @Override
            public void onPushError(Exception e) {
            }
          });
        }


        // Runs right after unregistration is started, without waiting for its result.
        LoginManager.getInstance().getLoginService().logout();

      }


    } catch (Exception e) {
      Crashlytics.logException(e);
    }

    // エラーの有無に関わらずトークンをnullに
    AppConfig.INSTANCE.setToken(null);

    // Reward sign-out completes asynchronously. Only then is the web session logged out through
    // WebAuthManager and the reward manager's state cleared.
    RewardLogout.create(new RewardLogout.RewardLogoutListener() {
      @Override
      public void onRewardLogoutComplete() {
        WebAuthManager authManager = new WebAuthManager(mActivity, "", null);
        authManager.logout(mApp);

        RewardActionManager.getInstance().logout(mContext);
      }
    }).signOut(mContext);

    // The screen is notified straight away, before the reward sign-out listener has necessarily
    // run.
    mBaseActivityCallback.onLoggedOut();
  }
}

//end of BaseActivityModel class
