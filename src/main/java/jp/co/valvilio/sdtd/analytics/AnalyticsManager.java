/*
 * Builds a snapshot of app, device, session, login and location state for each event and offers
 * the event plus that snapshot to every registered tracker. initialize wires up the cache,
 * collectors, broadcast receiver, device info and location manager, starts a new session id and
 * start date, begins a background advertising-ID lookup and registers the default RAT tracker.
 * dispatchEvent reads from all of these, so initialize must run before any event is sent. Events
 * arrive through Event.send, which always targets the shared INSTANCE, and through
 * processPendingPushNotification, which replays a cached push payload. The advertising-ID and
 * location switches are applied each time those values are read, so turning one off keeps it out
 * of every later snapshot.
 */
package jp.co.valvilio.sdtd.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.valvilio.sdtd.analytics.internal.Logger;
import jp.co.valvilio.sdtd.analytics.internal.Util;
import jp.co.valvilio.sdtd.analytics.util.GeoLocationManager;
import jp.co.valvilio.sdtd.analytics.util.StringUtility;
import jp.co.valvilio.sdtd.deviceinformation.DeviceInformation;

/**
 * API for collecting and transmitting analytics data.
 *
 * Call {@link #initialize(Context)} before using {@link #INSTANCE} for tracking!
 */
@SuppressWarnings("unused")
public class AnalyticsManager {
    /**
     * The default AnalyticsManager instance.
     */
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /**
     * Thread pool for executing background tasks.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Currently active trackers that are capable of capturing and transmitting events.
     */
    private final ArrayList<Tracker> trackers = new ArrayList<>();

    /**
     * This and the collaborator fields below stay null until initialize runs, so calling
     * dispatchEvent or the getters earlier throws NullPointerException.
     */
    private Context context;
    private Logger log = new Logger();

    private LocalCache cache;
    private ExternalCollector externalCollector;
    private LaunchCollector launchCollector;
    private DeviceInformation deviceInfo;
    private GeoLocationManager locationManager;

    /**
     * Set together in initialize; each call to initialize starts a new session with a fresh UUID
     * and start time.
     */
    private Date sessionStartDate = null;
    private String sessionId = "";

    /**
     * Written from an executor thread by scheduleAdvertisingIdFetch and read on the caller's
     * thread in getAdvertisingId. It stays null until that lookup succeeds, and stays null if it
     * fails, so events sent soon after initialize carry no advertising ID.
     */
    String advertisingId = null;

    boolean useStagingEnvironment = false;
    /**
     * These two switches are checked on every read in getAdvertisingId and getLastKnownLocation,
     * not when the value is captured.
     */
    boolean trackAdvertisingIdentifier = true;
    boolean trackLastKnownLocation = true;

    SendDataCallback callback = null;

    SendDataErrorCallback errorCallback = null;

    void initialize(@NonNull Context context) {
        // Keeps the application context rather than the one passed in, so a caller's Activity is
        // not held for the life of the singleton.
        this.context = context.getApplicationContext();
        this.cache = LocalCache.getInstance(context);
        this.externalCollector = new ExternalCollector(this.context, this.cache);
        this.launchCollector = new LaunchCollector(this.context);
        // The receiver registers itself with LocalBroadcastManager in its constructor, so no
        // reference to it needs to be kept here.
        new EventReceiver(this.context);
        this.deviceInfo = new DeviceInformation(this.context);
        this.locationManager = new GeoLocationManager(this.context);
        this.sessionId = StringUtility.generateUuid();
        this.sessionStartDate = new Date();
        this.scheduleAdvertisingIdFetch();

        // addTracker rejects a second tracker of the same class, so calling initialize twice on
        // INSTANCE throws IllegalArgumentException here.
        this.addTracker(RATTracker.initWithDefaultQueue(this.context));
    }

    private void scheduleAdvertisingIdFetch() {
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks and refuses to run on the main thread, which is
                    // why it runs on the executor instead of inside initialize.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = info.getId();
                } catch (GooglePlayServicesNotAvailableException |
                        GooglePlayServicesRepairableException |
                        IOException |
                        NullPointerException |
                        IllegalStateException e) {
                    // Any of these failures is only logged; advertisingId keeps its previous value
                    // and initialization carries on.
                    log.warn(e, "Retrieving Google advertising ID failed");
                }
            }
        });
    }

    void dispatchEvent(final Event event) {
        // A new State is built on every call, so each tracker sees values as they are at dispatch
        // time, not at initialize.
        State state = new State();
        state.deviceId = getDeviceId();
        state.sessionStartDate = getSessionStartDate();
        state.sessionId = getSessionId();
        state.currentVersion = getAppVersion();
        state.advertisingId = getAdvertisingId();
        state.lastKnownLocation = getLastKnownLocation();
        state.lastVersion = launchCollector.getLastVersion();
        state.lastVersionLaunches = launchCollector.getLastVersionLaunches();
        state.initialLaunchDate = launchCollector.getInitialLaunchDate();
        state.lastLaunchDate = launchCollector.getLastLaunchDate();
        state.lastUpdateDate = launchCollector.getLastUpdateDate();
        state.loggedIn = cache.isLoggedIn();
        state.userId = cache.getUserId();
        state.loginMethod = State.LoginMethod.fromString(cache.getLoginMethod());
        state.logoutMethod = State.LogoutMethod.fromString(cache.getLogoutMethod());
        state.currentVisitActivity = launchCollector.getCurrentPage();

        // A push payload still in the cache marks the origin as "push".
        // processPendingPushNotification dispatches before it clears the cache, so its own
        // PUSH_NOTIFY event is always tagged "push".
        if (cache.getPushNotification() != null) {
            state.origin = "push";
        } else {
            // External when the current activity was started via a MAIN intent aimed at another activity than the launch one
            boolean openedExternally = false;
            if (state.currentVisitActivity != null) {
                Intent intent = state.currentVisitActivity.getIntent();
                if (intent != null) {
                    String launchActivityName = launchCollector.getLaunchActivityName();
                    String targetActivityName = Util.getClassName(intent);
                    // For example, if the launch activity is MainActivity and the intent targets
                    // DetailActivity with action MAIN, the origin is "external". The same class,
                    // an empty target name or any other action gives "internal".
                    if (!TextUtils.isEmpty(targetActivityName) && !launchActivityName.equals(targetActivityName)) {
                        openedExternally = "android.intent.action.MAIN".equals(intent.getAction());
                    }
                }
            }
            state.origin = openedExternally ? "external" : "internal";
        }

        boolean hasEventBeenProcessed = false;
        // Every tracker is offered the event, even after an earlier one has handled it. The debug
        // message is logged only when none of them returns true.
        for (Tracker tracker : trackers) {
             if (tracker.handleEvent(event, state)) {
                 hasEventBeenProcessed = true;
             }
        }

        if (!hasEventBeenProcessed) {
            log.debug("No tracker processed event: %s", event.name);
        }
    }

    @Deprecated
    public void setSendDataCallbacks(@Nullable SendDataCallback callback,
                                     @Nullable SendDataErrorCallback errorCallback) {
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    public void addTracker(Tracker tracker) {
        for (Tracker addedTracker : this.trackers) {
            // Trackers are unique by exact runtime class: two instances of one class are rejected,
            // but a subclass can sit alongside its parent class.
            if (tracker.getClass().equals(addedTracker.getClass())) {
                throw new IllegalArgumentException("Tracker is already added.");
            }
        }

        // Trackers are offered events in the order they were added, so the default tracker from
        // initialize comes first.
        this.trackers.add(tracker);
    }

    @Deprecated
    public void setUseStagingEnvironment(boolean useStagingEnvironment) {
        this.useStagingEnvironment = useStagingEnvironment;
    }

    void processPendingPushNotification() {
        String pushNotificationJsonData = cache.getPushNotification();

        if (pushNotificationJsonData != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson parses the JSON
            // into a Map<String, Object>. With that target Gson yields nested maps and lists, and
            // numbers as Double.
            java.lang.reflect.Type pushNotificationType =
                    new TypeToken<Map<String, Object>>(){}.getType();
            Map<String, Object> notificationData =
                    gson.fromJson(pushNotificationJsonData, pushNotificationType);

            dispatchEvent(new Event(Event.Name.PUSH_NOTIFY, notificationData));

            // The cached push is removed only after dispatch. That keeps the "push" origin during
            // dispatch and stops the same notification being replayed on the next call.
            cache.edit().removePushNotification().apply();
        }
    }

    public void setTrackLastKnownLocation(boolean trackLastKnownLocation) {
        this.trackLastKnownLocation = trackLastKnownLocation;

        // Geo location is switched on only when tracking is wanted and location info exists.
        // Turning tracking off, or turning it on while there is no info, stops location updates.
        if (this.trackLastKnownLocation && locationManager.getGeoLocationInfo() != null) {
            locationManager.getGeoLocationInfo().setEnableGeoLoc(true);
        } else {
            locationManager.stopUpdates();
        }
    }

    protected String getDeviceId() {
        return deviceInfo.getDeviceId();
    }

    public void setTrackAdvertisingIdentifier(boolean trackAdvertisingIdentifier) {
        this.trackAdvertisingIdentifier = trackAdvertisingIdentifier;
    }

    protected Date getSessionStartDate() {
        return sessionStartDate;
    }

    protected String getSessionId() {
        return sessionId;
    }

    protected String getAdvertisingId() {
        // When tracking is off this returns null, even if an ID was already fetched.
        return this.trackAdvertisingIdentifier ? this.advertisingId : null;
    }

    protected Location getLastKnownLocation() {
        // Returns null when tracking is off or the location manager has no geo info yet.
        return this.trackLastKnownLocation && locationManager.getGeoLocationInfo() != null ?
                locationManager.getGeoLocationInfo().getLocation() : null;
    }

    LaunchCollector getLaunchCollector() {
        return launchCollector;
    }

    protected String getAppVersion() {
        // Returns the empty string when the package lookup fails. versionName itself may be null
        // if the app declares none.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.warn(e, "Failed to lookup app version");
        }
        return version;
    }

    @Deprecated
    public static class Item implements Serializable {
        public String genre;
        public String name;
        public String tag;
        public Float price;
        public Integer numOfItems;
        public Map<String, String> variation;

        @Deprecated
        public static class Builder {
            private String genre;
            private String name;
            private String tag;
            private Float price;
            private Integer numOfItems;
            private Map<String, String> variation = new HashMap<>();
        }
    }

    /**
     * Per-event snapshot filled by dispatchEvent and passed to each tracker with the event.
     */
    public static class State {
        public enum LoginMethod {
            PASSWORD("password"),
            ONE_TAP_LOGIN("one_tap_login");

            private final String text;

            LoginMethod(String text) {
                this.text = text;
            }

            /**
             * Matches the exact lowercase text only; null, a different case or an unknown value
             * gives null.
             */
            static LoginMethod fromString(String value) {
                LoginMethod result = null;

                if (value != null) {
                    switch (value) {
                        case "password":
                            result = PASSWORD;
                            break;
                        case "one_tap_login":
                            result = ONE_TAP_LOGIN;
                            break;
                    }
                }

                return result;
            }

            @Override
            public String toString() {
                return this.text;
            }
        }

        public enum LogoutMethod {
            SINGLE("single"),
            ALL("all");

            private final String text;

            LogoutMethod(String text) {
                this.text = text;
            }

            /**
             * Same rules as LoginMethod.fromString: only "single" or "all" match, and anything
             * else, null included, gives null.
             */
            static LogoutMethod fromString(String value) {
                LogoutMethod result = null;

                if (value != null) {
                    switch (value) {
                        case "single":
                            result = SINGLE;
                            break;
                        case "all":
                            result = ALL;
                            break;
                    }
                }

                return result;
            }

            @Override
            public String toString() {
                return this.text;
            }
        }
        public String currentVersion;
        public String lastVersion;
        public String deviceId;
        public String sessionId;
        public String advertisingId;
        /**
         * One of "push", "external" or "internal", as chosen in dispatchEvent.
         */
        public String origin;
        public String userId;

        public Date lastLaunchDate;
        public Date initialLaunchDate;
        public Date lastUpdateDate;
        public Date sessionStartDate;

        public boolean loggedIn;
        public int lastVersionLaunches;

        public LoginMethod loginMethod;
        public LogoutMethod logoutMethod;

        /**
         * Null when location tracking is off or no location is available.
         */
        public Location lastKnownLocation;

        @Deprecated
        public Activity lastVisitActivity = null;

        @Nullable
        public Activity currentVisitActivity;
    }

    public static class Event implements Serializable {
        @Deprecated
        public static class Builder {
            String eventType;
            String pageName;
            String pageType;
            String pageIdentifier;
            String currencyCode;
            String referer;
            String searchQuery;
            String searchTags;
            String genre;
            String requestResult;
            String contentLanguage;
            String campaignCode;
            String goalId;
            String userId;

            int checkPoints = -1;
            int checkOut = -1;
            long affiliateId = -1;
            int navigationTime = -1;

            Map<String, String> customParamsMap = new HashMap<String, String>();
            List<Item> itemList = new ArrayList<>();
        }

        public class Name {
            public static final String APP_INSTALL = "_rem_install";
            public static final String APP_UPDATE = "_rem_update";

            public static final String LOGIN = "_rem_login";
            public static final String LOGOUT = "_rem_logout";

            public static final String INITIAL_LAUNCH = "_rem_init_launch";
            public static final String VISIT = "_rem_visit";
            public static final String SESSION_START = "_rem_launch";
            public static final String SESSION_END = "_rem_end_session";
            public static final String PUSH_NOTIFY = "_rem_push_notify";

            public static final String DISCOVER_VISIT_PAGE = "_rem_discover_discoverpage_visit";
            public static final String DISCOVER_TAP_PAGE = "_rem_discover_discoverpage_tap";
            public static final String DISCOVER_REDIRECT_PAGE = "_rem_discover_discoverpage_redirect";
            public static final String DISCOVER_VISIT_PREVIEW = "_rem_discover_discoverpreview_visit";
            public static final String DISCOVER_TAP_PREVIEW = "_rem_discover_discoverpreview_tap";
            public static final String DISCOVER_SHOWMORE_PREVIEW = "_rem_discover_discoverpreview_showmore";
            public static final String DISCOVER_REDIRECT_PREVIEW = "_rem_discover_discoverpreview_redirect";

            // Content Page Push
            public static final String CONTENT_PUSH_PAGE_LOAD = "_rem_cp_page_load";

            // Card Info
            public static final String CARDINFO_USER_MANUAL_ENTRY = "_rem_cardinfo_scanui_manual";
            public static final String CARDINFO_USER_SCAN_START = "_rem_cardinfo_scanui_scan";
            public static final String CARDINFO_CARD_NUMBER_SCAN_SUCCESS = "_rem_cardinfo_confirmui_ccnumber_scansuccess";
            public static final String CARDINFO_CARD_NUMBER_SCAN_FAILED = "_rem_cardinfo_confirmui_ccnumber_scanfailed";
            public static final String CARDINFO_CARD_NUMBER_MODIFIED = "_rem_cardinfo_confirmui_ccnumber_scanincorrect";
            public static final String CARDINFO_CARD_EXPIRY_SCAN_SUCCESS = "_rem_cardinfo_confirmui_ccexpiry_scansuccess";
            public static final String CARDINFO_CARD_EXPIRY_SCAN_FAILED = "_rem_cardinfo_confirmui_ccexpiry_scanfailed";
            public static final String CARDINFO_CARD_EXPIRY_MODIFIED = "_rem_cardinfo_confirmui_ccexpiry_scanincorrect";
            public static final String CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS = "_rem_cardinfo_confirmui_cctype_identificationsuccess";
            public static final String CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED = "_rem_cardinfo_confirmui_cctype_identificationfailed";
            public static final String CARDINFO_CARD_TYPE_MODIFIED = "_rem_cardinfo_confirmui_cctype_identificationincorrect";
            public static final String CARDINFO_SESSION_END = "_rem_cardinfo_end";
        }

        public class Parameter {
            public static final String VISIT_PAGE_ID = "page_id";

            //Content Page Push
            public static final String CONTENT_PUSH_PAGE_URL = "page_url";
            public static final String CONTENT_PUSH_REFERRER_URL = "referrer_url";
            public static final String CONTENT_PUSH_LOAD_TYPE = "load_type";

            // Discover Push
            public static final String DISCOVER_TAP_APP_ID = "prApp";
            public static final String DISCOVER_TAP_APP_REDIRECT = "prStoreUrl";

            public static final String TRACKING_ID = "tracking_id";

            // CardInfo
            public static final String CARDINFO_EXTRA_SESSION_END_KEY = "card_info_end_key";
        }

        @NonNull
        public String name;

        @Nullable
        public Map<String, Object> parameters;

        /**
         * Parameters may be null. EventReceiver passes null when a broadcast carries no usable
         * map.
         */
        public Event(@NonNull String name, @Nullable Map<String, Object> parameters) {
            this.name = name;
            this.parameters = parameters;
        }

        /**
         * Dispatches right away on the calling thread through the shared INSTANCE, so initialize
         * must already have run.
         */
        public void send() {
            AnalyticsManager.INSTANCE.dispatchEvent(this);
        }
    }
}
