/*
 * Holds the older screens' shared state as static fields and gives lazy access to one Volley
 * request queue and image loader. onCreate must run before any of it is used: it records the
 * instance that getInstance and getAppContext return, loads the badge, menu and device-id values
 * into the statics, sets up sign-in, the notification channel and the points manager, and starts
 * tracking the front activity. The save methods write the current static flags back, while the
 * push flag lives only in preferences.
 */
package jp.co.valvilio.cytevan.android.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean;
import jp.co.valvilio.cytevan.android.model.bean.CardOrderBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerIconBean;
import jp.co.valvilio.cytevan.android.model.bean.DrawerMenuBean;
import jp.co.valvilio.cytevan.android.model.bean.GameCookieBean;
import jp.co.valvilio.cytevan.android.model.bean.GameJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.HistoryApiBean;
import jp.co.valvilio.cytevan.android.model.bean.MemberInfomationGetPointBean;
import jp.co.valvilio.cytevan.android.model.bean.NotificationApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointApiBean;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailTermBean;
import jp.co.valvilio.cytevan.android.model.bean.PointGadgetJsonBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingApiBean;
import jp.co.valvilio.cytevan.android.model.bean.RankingBooksBean;
import jp.co.valvilio.cytevan.android.model.bean.SbcEntryCheckBean;
import jp.co.valvilio.cytevan.android.model.bean.SbcPanelBean;
import jp.co.valvilio.cytevan.android.model.cache.HListViewLruCache;
import jp.co.valvilio.cytevan.android.model.data.TravelJsonList;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;

/**
 * The older screens' Application: the data they cache between screens, the Volley queue and image
 * loader, and the push and badge flags. CyteVanApplication extends it, so one Application serves both.
 */
public class RpcApp extends Application {
    private static final String PREF_APP = "rpc_app";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_MENU_FIRST_LAUNCH = "menu_first_launch";
    private static final String KEY_BARCODE_BADGE = "new_barcode_badge";
    private static final String KEY_DISCOVERY_BADGE = "new_discovery_badge";

    /**
     * Set in onCreate and null until then.
     */
    private static RpcApp sInstance;

    /**
     * Static caches of the last API answers, shared by every screen; null until a screen fills
     * them, except the game cookie and icon list, which start as new objects.
     */
    public static GameCookieBean mGameCookieBean = new GameCookieBean();
    public static PointApiBean mPointApiBean;
    public static DrawerIconBean mDrawerMenuIconBean;
    public static DrawerMenuBean mDrawerMenuListBean;
    public static CampaignBean mCampaignBean;
    public static CampaignBigBean mCampaignBigBean;
    public static CampaignBottomBean mCampaignBottomBean;
    public static PointGadgetJsonBean mPointGadgetJsonBean;
    public static RankingApiBean mRankingApiBean;
    public static HistoryApiBean mHistoryApiBean;
    public static GameJsonBean mGameJsonBean;
    public static TravelJsonList mTravelList;
    public static RankingBooksBean mBooksBean;
    public static CardOrderBean mCardOrderJsonBean;
    public static SbcPanelBean mSbcPanelBean;
    public static SbcEntryCheckBean mSbcEntryCheckBean;
    public static NotificationApiBean mNotificationApiBean;
    public static PointDetailTermBean mPointDetailTermBean;
    public static MemberInfomationGetPointBean mMemberInfomationGetPointBean;
    public static ArrayList<String> mSbcIcon = new ArrayList<>();
    public static int mSbcServiceCount;

    /**
     * Defaults used before onCreate runs; onCreate replaces them with the stored values, whose
     * defaults match these.
     */
    public static boolean isNewBarcodeBadge = true;
    public static boolean isNewDiscoveryBadge = true;
    public static boolean isMenuFirstLaunch = false;
    /** The push device id, kept in the package preferences under "deviceid" (FcmUtility). */
    public static String deviceId;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SharedPreferences pref = getSharedPreferences(PREF_APP, MODE_PRIVATE);
        isMenuFirstLaunch = pref.getBoolean(KEY_MENU_FIRST_LAUNCH, false);
        isNewBarcodeBadge = pref.getBoolean(KEY_BARCODE_BADGE, true);
        isNewDiscoveryBadge = pref.getBoolean(KEY_DISCOVERY_BADGE, true);
        // When nothing is stored, the default comes back and deviceId is left null.
        String storedId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("deviceid", "");
        deviceId = storedId.isEmpty() ? null : storedId;
        // Runs before the points manager and lifecycle callbacks, so AppConfig holds the
        // application context before any screen asks for a token.
        AppConfig.INSTANCE.configureLogin(this);
        // The channel the older app's PushMessageService posts on (it shows nothing on a missing channel).
        CommonUtility.createNotificationChannel(this);
        // Calling getRequestQueue here creates the shared queue during start-up, so the points
        // manager and later screens use one queue.
        jp.co.valvilio.sdtd.points.PointsManager.INSTANCE.initialize(this, getRequestQueue());
        // Tracks the activity last created or resumed. It is cleared only when that same activity
        // is destroyed, so a paused or stopped one stays current.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { mCurrentActivity = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { mCurrentActivity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { if (mCurrentActivity == a) mCurrentActivity = null; }
        });
    }

    public static RpcApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set sInstance.
        return sInstance.getApplicationContext();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /** The activity in front, or the application when none is. */
    public Context getCurrentContext() {
        return mCurrentActivity != null ? mCurrentActivity : getApplicationContext();
    }

    public Context getActivityContext() {
        return getCurrentContext();
    }

    /**
     * Synchronized so two threads asking at once create a single queue; it is built with the
     * application context, so no activity is kept alive by it.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        // the request builders answer null (and report the error) when a value is missing
        return request == null ? null : getRequestQueue().add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return addToRequestQueue(request);
    }

    public void cancelPendingRequests(Object tag) {
        getRequestQueue().cancelAll(tag); // the queue the requests went to (a subclass may give its own)
    }

    /**
     * Built lazily on the shared queue with an HListViewLruCache as its bitmap cache, and
     * synchronized like getRequestQueue.
     */
    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new HListViewLruCache());
        }
        return mImageLoader;
    }

    /** The push token registered for this device (the device id the push registration returned). */
    public String getPushToken() {
        // Reads the static field, so it reflects any later assignment to deviceId as well as the
        // value loaded in onCreate.
        return deviceId;
    }

    /**
     * Unlike the badge flags, this is read from preferences on each call, and is false when it has
     * never been set.
     */
    public boolean isPushEnabled() {
        return getSharedPreferences(PREF_APP, MODE_PRIVATE).getBoolean(KEY_PUSH_ENABLED, false);
    }

    public void setPushEnabled(boolean enabled) {
        getSharedPreferences(PREF_APP, MODE_PRIVATE).edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
    }

    /**
     * Writes the current static value, so callers change isMenuFirstLaunch first and then call
     * this; apply writes to disk asynchronously.
     */
    public void saveMenuFirstLaunch() {
        getSharedPreferences(PREF_APP, MODE_PRIVATE).edit().putBoolean(KEY_MENU_FIRST_LAUNCH, isMenuFirstLaunch).apply();
    }

    public void saveBarcodeBadge() {
        getSharedPreferences(PREF_APP, MODE_PRIVATE).edit().putBoolean(KEY_BARCODE_BADGE, isNewBarcodeBadge).apply();
    }

    public void saveDiscoveryBadge() {
        getSharedPreferences(PREF_APP, MODE_PRIVATE).edit().putBoolean(KEY_DISCOVERY_BADGE, isNewDiscoveryBadge).apply();
    }

    /** Screen view for the analytics of the older screens. */
    public void trackScreen(String screenName) {
        // No context data is sent with the screen name.
        com.adobe.mobile.Analytics.trackState(screenName, null);
    }
}
