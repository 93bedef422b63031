/*
 * Loads drawer contents and the reward badge count for the main screen. loadDrawerContents sends
 * the icon request, plus the menu-list request under the default theme, with this object as the
 * callback. onResponse and onError tell the two apart by tag, store parsed beans in static fields
 * of RpcApp, and pass them to MainActivityCallback. showUnclaimedCount reads the unclaimed count
 * from the reward SDK and reports a badge label.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;

import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.model.callback.MainActivityCallback;
import jp.co.valvilio.cytevan.android.model.network.ContentsRequest;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

import org.json.JSONObject;

/**
 * MainActivityModel.
 */
public class MainActivityModel implements ApiRequestCallback {
  /**
   * Each tag identifies which drawer request a result belongs to, so the two values must differ
   * for onResponse and onError to route correctly.
   */
  protected static final int TAG_REQUEST_MENU_ICON = 464;
  protected static final int TAG_REQUEST_MENU_LIST = 465;
  protected static final String TAG_REQUEST_JSON = "JSON";
  private RpcApp mApp;
  private Context mContext;
  private MainActivityCallback mMainActivityCallback;

  /**
   * MainActivityModel constructor.
   */
  public MainActivityModel(Activity activity, MainActivityCallback callback, Context context, RpcApp app) {
    super();
    mMainActivityCallback = callback;
    mApp = app;
    mContext = context;
  }

  /**
   * request the unclaimed count from reward sdk
   */
  public void showUnclaimedCount() {

    // Maps the count to a badge label: 1 to 99 is shown as is, and 100 or more is capped, so 150
    // shows "99". Zero or a negative count hides the badge with a null label.
    int count = RakutenReward.getInstance().getUser().getUnclaimed();
    if (count > 0 && count <= 99) {
      mMainActivityCallback.onUnclaimedCountLoaded(true, String.valueOf(count));
    } else if (count >= 100) {
      mMainActivityCallback.onUnclaimedCountLoaded(true, "99");
    } else {
      mMainActivityCallback.onUnclaimedCountLoaded(false, null);
    }

  }

  @Override
  public void onError(int tag, VolleyError error) {
    switch (tag) {
      // After an icon failure, RpcApp.mDrawerMenuIconBean holds an empty bean rather than a stale
      // or null one, while the callback still receives null.
      case TAG_REQUEST_MENU_ICON:
        RpcApp.mDrawerMenuIconBean = new DrawerIconBean();
        mMainActivityCallback.onDrawerIconsLoaded(null);
        break;
      // A failed menu request leaves the previously stored RpcApp.mDrawerMenuListBean unchanged.
      case TAG_REQUEST_MENU_LIST:
        mMainActivityCallback.onDrawerMenuLoaded(null);
        break;
      default:
    }
  }

  @Override
  public void onResponse(int tag, Object response) {
    switch (tag) {
      case TAG_REQUEST_MENU_ICON:
        // The parsed bean is stored in RpcApp, and the same object is passed to the callback.
        RpcApp.mDrawerMenuIconBean = (DrawerIconBean) CommonUtility.parseJsonObject(mContext, (JSONObject) response,
                                                                                  DrawerIconBean.class);
        mMainActivityCallback.onDrawerIconsLoaded(RpcApp.mDrawerMenuIconBean);
        break;
      case TAG_REQUEST_MENU_LIST:
        RpcApp.mDrawerMenuListBean = (DrawerMenuBean) CommonUtility.parseJsonObject(mContext, (JSONObject) response,
                                                                                  DrawerMenuBean.class);
        mMainActivityCallback.onDrawerMenuLoaded(RpcApp.mDrawerMenuListBean);
        break;
      default:
    }
  }

  /**
   * ドロワーに表示するコンテンツ一覧を読み込み
   */
  public void loadDrawerContents() {

    // Both requests share this object as their callback and are told apart only by their tags.
    mApp.addRequest(ContentsRequest.getDrawerIconRequest(mApp,
                                                         TAG_REQUEST_JSON,
                                                         TAG_REQUEST_MENU_ICON,
                                                         this));

    // The menu list is requested only for the default theme. Other themes get icons only, so
    // onDrawerMenuLoaded is never triggered from here for them.
    if (RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default) {
      mApp.addRequest(ContentsRequest.getDrawerListRequest(mApp,
                                                           TAG_REQUEST_JSON,
                                                           TAG_REQUEST_MENU_LIST,
                                                           this));
    }
  }
}// end of MainActivityModel
