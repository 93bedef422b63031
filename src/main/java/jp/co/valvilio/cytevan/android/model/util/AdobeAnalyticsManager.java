/*
 * Builds key-value maps of device, app and visitor data and sends them to Adobe Analytics as
 * states or actions. Most public track methods start from buildBaseParams and add event keys;
 * trackButton alone sends only action keys. A private preferences file named sc_setting shares
 * three values among the methods: the last seen app version, a visit counter, and a flag marking
 * that a login has been tracked. Each trackLaunch, trackPage and trackPageLoad call increments the
 * visit counter. Rank values come from the static RpcApp.mPointApiBean, read at call time.
 */
package jp.co.valvilio.cytevan.android.model.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import jp.co.valvilio.cytevan.android.ui.RpcApp;

/**
 * Adobe Analytics 向け計測管理クラス
 */
public class AdobeAnalyticsManager {

    /**
     * Sent in place of any null or empty device, carrier or version value.
     */
    private static final String UNKNOWN_VALUE = "Unknown";
    private static final int WEEK_LENGTH = 7;

    public enum Page {
        PAGE_TOP("top"),
        PAGE_POINTDETAIL("pointdetail"),
        PAGE_CAMPAIGNLIST("campaignlist"),
        PAGE_COUPONLIST("couponlist"),
        PAGE_TRAVELRANKING("travelranking"),
        PAGE_SAVE("save"),
        PAGE_USE("use"),
        PAGE_KUJI("kuji"),
        PAGE_MENU("menu"),
        PAGE_WEBVIEW("webview"),
        PAGE_SPLASH("launch"),
        PAGE_LOGIN("login"),
        PAGE_SETTING("setting");

        private final String pageName;

        Page(String pageName) {
            this.pageName = pageName;
        }

        public String getPageName() {
            return pageName;
        }
    }

    private static String getVisitorId() {
        // Prefers the identifier set through Config and falls back to the SDK-generated tracking
        // identifier when that is null or empty.
        String visitorId = Config.getUserIdentifier();
        if (visitorId == null || visitorId.isEmpty()) {
            visitorId = Analytics.getTrackingIdentifier();
        }
        return visitorId;
    }

    private static String normalizeValue(String string) {
        if (string == null || string.isEmpty()) {
            return UNKNOWN_VALUE;
        }
        return string;
    }

    /**
     * launch/install/updateを検知するためのMap生成
     *
     * @param appVersion アプリバージョン
     * @param context    コンテキスト
     * @return 上記イベントに関するキーと値を含むMap
     */
    private static HashMap<String, Object> buildVersionParams(String appVersion, Context context) {
        // All three event keys start as empty strings, so each sent map carries them even when the
        // event did not occur.
        HashMap<String, Object> map = new HashMap<>();
        map.put("app.Event.Install", "");
        map.put("app.Event.Launch", "");
        map.put("app.Event.Update", "");

        SharedPreferences sp = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        String oldVersion = sp.getString("version", "0");
        // The default "0" marks a missing entry, so the first run counts as install. A stored
        // version that differs from the current one counts as update, for example stored "1.2"
        // with current "1.3". An equal version sets neither.
        if (oldVersion.equals("0")) {
            // インストールされている場合
            editor.putString("version", appVersion);
            map.put("app.Event.Install", "install");
        } else if (!oldVersion.equals(appVersion)) {
            // アップデート後の場合
            editor.putString("version", appVersion);
            map.put("app.Event.Update", "update");
        }
        // Launch is marked on every call, alongside install or update.
        map.put("app.Event.Launch", "launch");
        editor.apply();

        // Each call advances the shared visit counter.
        map.put("usr.VisitNumber", nextVisitNumber(context));
        map.put("usr.VisitTime", getVisitTime());

        return map;
    }

    /**
     * 共通パラメータを生成
     *
     * @param page {@link jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager.Page}
     * @return Map
     */
    private static HashMap<String, Object> buildBaseParams(Page page, Context context) {
        HashMap<String, Object> baseMap = new HashMap<>();
        // A null page, as used by the launch, inflow, notification, push-setting and login
        // trackers, sends an empty page name.
        if (page != null) {
            baseMap.put("cnt.PageName", page.getPageName());
        } else {
            baseMap.put("cnt.PageName", "");
        }
        baseMap.put("app.UserAgent", getUserAgent(context));
        baseMap.put("app.DeviceName", normalizeValue(Build.MODEL));
        baseMap.put("app.OsVersion", "Android " + normalizeValue(Build.VERSION.RELEASE));
        baseMap.put("app.CarrierName", getCarrierName(context));
        baseMap.put("app.AppVersion", getAppVersion(context));
        baseMap.put("usr.VisitorId", getVisitorId());
        baseMap.put("app.SdkVersion", "AdobeSDK:" + Config.getVersion());
        return baseMap;
    }

    /**
     * Adobe Analyticsに対して、起動に関するトラッキング情報を送信する
     */
    public static void trackLaunch(Context context) {
        HashMap<String, Object> map = buildBaseParams(null, context);
        String ver = getAppVersion(context);
        // The version keys use names distinct from the base keys, so putAll adds to the map
        // without overwriting.
        map.putAll(buildVersionParams(ver, context));
        Analytics.trackState(null, map);
    }

    /**
     * Adobe Analyticsに対して、流入に関するトラッキング情報を送信する
     *
     * @param context コンテキスト
     * @param inflow  流入元
     * @param intent  起動インテント
     */
    public static void trackInflow(Context context, Uri inflow, Intent intent) {
        HashMap<String, Object> map = buildBaseParams(null, context);

        if (inflow != null) {
            String uri = inflow.toString();
            // Only http and https URIs count as referrer URLs; a URI with any other scheme is
            // recorded as a referrer package.
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                map.put("mobileapp.channel.referrerURL", uri);
            } else {
                map.put("mobileapp.channel.referrerPackage", uri);
            }
        }

        Uri incomingUri = intent.getData();
        if (incomingUri != null) {
            map.put("mobileapp.channel.openURL", incomingUri.toString());
        }

        // The tracking code comes from the scid intent extra first, then from the scid query
        // parameter of the intent's data URI. If both are absent, or the URI value is empty, the
        // literal string "null" is sent. An extra that holds an empty string is sent as is.
        String scid = intent.getStringExtra("scid");
        if (scid != null) {
            map.put("mobileapp.channel.trackingCode", scid);
        } else {
            if (incomingUri != null) {
                scid = incomingUri.getQueryParameter("scid");
                map.put("mobileapp.channel.trackingCode", scid);
            }
            if (scid == null || scid.isEmpty()) {
                map.put("mobileapp.channel.trackingCode", "null");
            }
        }
        Analytics.trackAction("app_inflow_track", map);
    }

    /**
     * プッシュ通知から起動した場合のトラッキング
     *
     * @param context コンテキスト
     */
    public static void trackNotification(Context context, String param) {
        HashMap<String, Object> map = buildBaseParams(null, context);
        map.put("app.Notification", "open");
        map.put("app.Notification.Parameter", param);
        Analytics.trackState(null, map);
    }


    /**
     * ページ情報と会員ランクを送信
     */
    public static void trackPage(Context context, Page page) {
        HashMap<String, Object> map = buildBaseParams(page, context);

        // Rank is sent as a code from toRankCode, or as the string "null" when mPointApiBean or
        // its rankName is null.
        if (RpcApp.mPointApiBean != null && RpcApp.mPointApiBean.rankName != null) {
            map.put("usr.Rank", toRankCode(RpcApp.mPointApiBean.rankName));
        } else {
            map.put("usr.Rank", "null");
        }
        // Unlike in trackPageLoad, page may be null here, and the visit counter advances on each
        // call.
        map.put("usr.VisitNumber", nextVisitNumber(context));
        Analytics.trackState(null, map);
    }

    /**
     * プッシュ通知に関する設定情報を送信する
     *
     * @param context   コンテキスト
     * @param isEnabled 設定値
     */
    public static void trackPushSetting(Context context, boolean isEnabled) {
        HashMap<String, Object> map = buildBaseParams(null, context);
        if (isEnabled) {
            map.put("cnt.UserAction.Push", "ON");
        } else {
            map.put("cnt.UserAction.Push", "OFF");
        }
        Analytics.trackState(null, map);
    }

    /**
     * アプリ上でトラッキングが必要なアクションを行った場合
     */
    public static void trackButton(Page page, String actionName) {

        // No base parameters are added. page must be non-null, since its name becomes both a map
        // value and the action name.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cnt.UserAction.Button", "ButtonCt");
        map.put("cnt.UserAction.ButtonName", actionName);
        map.put("cnt.PageName.ForAction", page.getPageName());
        Analytics.trackAction(page.getPageName(), map);
    }

    /**
     * 週を考慮した時間(yyyy/mm/dd/hh/w)
     *
     * @return yyyy/mm/dd/hh/w
     */
    private static String getVisitTime() {
        // The pattern ends with a slash so the weekday digit can be appended after the hour.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH/", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY); // 週の始まりを月曜とする
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Monday gives (2+7-2)%7+1 =
        // 1, Wednesday gives (4+5)%7+1 = 3, and Sunday gives (1+5)%7+1 = 7.
        int day = (cal.get(Calendar.DAY_OF_WEEK) + WEEK_LENGTH - cal.getFirstDayOfWeek()) % WEEK_LENGTH + 1;
        return df.format(cal.getTime()) + String.valueOf(day);
    }

    /**
     * 日本語ランク名(会員ランク)に対応するIDを返す
     *
     * @param rank ランク名の日本語
     * @return 対応するID。定義されていないものやnullが来たらブランクで返す
     */
    private static String toRankCode(String rank) {
        String result = "";
        if (rank != null) {
            // Matching is exact, so a name with extra spaces or different wording gets the empty
            // result.
            switch (rank) {
                case "レギュラー会員":
                    result = "regular";
                    break;
                case "シルバー会員":
                    result = "silver";
                    break;
                case "ゴールド会員":
                    result = "gold";
                    break;
                case "プラチナ会員":
                    result = "platinum";
                    break;
                case "ダイヤモンド会員":
                    result = "diamond";
                    break;
            }
        }
        return result;
    }

    /**
     * 初回ログインイベントのトラッキング用
     *
     * @param context コンテキスト
     */
    public static void trackLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        HashMap<String, Object> map = buildBaseParams(null, context);

        // The flag is written only on the first call, so that call sends firstlogin and every
        // later call sends login, across restarts, for as long as the preference stays stored.
        if (sp.getBoolean("app_Event_Login", false)) {
            map.put("app.Event.Login", "login");
        } else {
            // 初回チェック
            map.put("app.Event.Login", "firstlogin");
            editor.putBoolean("app_Event_Login", true).apply();
        }
        Analytics.trackState(null, map);
    }

    /**
     * 画面読み込みタイミングでのトラッキング (top画面では会員ランクも送信)
     *
     * @param context コンテキスト
     * @param page    {@link jp.co.valvilio.cytevan.android.model.util.AdobeAnalyticsManager.Page}
     */
    public static void trackPageLoad(Context context, Page page) {

        HashMap<String, Object> map = buildBaseParams(page, context);
        map.put("usr.VisitNumber", nextVisitNumber(context));

        // page must be non-null here. Rank is added only for the top page, with the same fallback
        // as in trackPage.
        if (page.getPageName().equals("top")) {
            if (RpcApp.mPointApiBean != null && RpcApp.mPointApiBean.rankName != null) {
                map.put("usr.Rank", toRankCode(RpcApp.mPointApiBean.rankName));
            } else {
                map.put("usr.Rank", "null");
            }
        }
        // Unlike the other trackers, this one passes the page name as the state name rather than
        // null.
        Analytics.trackState(page.getPageName(), map);
    }

    /**
     * アプリケーションのVersionNameを取得
     *
     * @param context コンテキスト
     * @return アプリケーションのversionName
     */
    public static String getAppVersion(Context context) {

        PackageManager pm = context.getPackageManager();
        String appVersion;
        try {
            // A null or empty versionName, or a failed lookup, yields Unknown.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appVersion = normalizeValue(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = UNKNOWN_VALUE;
            e.printStackTrace();
        }
        return appVersion;
    }

    private static String getUserAgent(Context context) {
        // A fresh WebView is built on every call just to read its default user agent; Android
        // requires WebView construction on the main thread.
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        String pName = context.getPackageName();
        String version = getAppVersion(context);
        // Appended to the WebView default user agent, e.g. "<default UA>
        // CyteVanApp-<package>/<versionName>".
        return ua + " CyteVanApp-" + pName + "/" + version;
    }

    private static String getCarrierName(Context context) {
        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty operator name becomes Unknown.
        String carrierName = manager.getNetworkOperatorName();
        return normalizeValue(carrierName);
    }

    private static String nextVisitNumber(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sc_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Reads the stored count (0 when absent), adds one, saves it and returns it as a string;
        // for example, a stored 4 gives "5".
        int i = sp.getInt("vnum", 0);
        i += 1;
        editor.putInt("vnum", i).apply();
        return Integer.toString(i);
    }
}
