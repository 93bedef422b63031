/*
 * Turns analytics events into JSON records, keeps them in a local SQLite table and uploads them in
 * batches through a Volley request queue. handleEvent builds a parameter map for each event name
 * and adds device, session and app fields. It serializes the map with Gson and hands it to a
 * shared executor, where storeRecord inserts it and calls scheduleDelivery. A delivery loads a
 * batch and posts it as one request. On success it deletes that many rows, starting at the first
 * id, and schedules again while rows remain; on failure a timer resends every 60 seconds.
 * isRequestExecuting makes scheduleDelivery ignore calls while a delivery is pending, and
 * initialize must fill INSTANCE before any event is handled.
 */
package jp.co.valvilio.sdtd.analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.co.valvilio.sdtd.analytics.internal.Logger;
import jp.co.valvilio.sdtd.analytics.internal.NetworkManager;
import jp.co.valvilio.sdtd.analytics.internal.Util;
import jp.co.valvilio.sdtd.analytics.util.DeviceUtil;
import jp.co.valvilio.sdtd.analytics.util.StringUtility;

import org.json.JSONObject;

public class RATTracker implements Tracker {
    private static final String ratPrefix = "rat.";
    private static final String EVENT_TYPE = "etype";
    private static final String DAYS_SINCE_FIRST_USE = "days_since_first_use";
    private static final String DAYS_SINCE_LAST_USE = "days_since_last_use";
    private static final String PREVIOUS_VERSION = "previous_version";
    private static final String LAUNCHES_SINCE_LAST_UPGRADE = "launches_since_last_upgrade";
    private static final String DAYS_SINCE_LAST_UPGRADE = "days_since_last_upgrade";
    private static final String CP = "cp";
    private static final String LOGIN_METHOD = "login_method";
    private static final String LOGOUT_METHOD = "logout_method";
    private static final String SDK_INFO = "sdk_info";
    private static final String APP_INFO = "app_info";
    private static final String PUSH_NOTIFY_VALUE = "push_notify_value";
    private static final String CARDINFO_SESSION_END_KEY= "result";
    private static final String REFERENCE_TYPE = "ref_type";
    private static final String PAGE = "pgn";
    private static final String PAGE_VISIT = "pv";
    private static final String REFERENCE = "ref";
    private static final String USER_ID = "userid";

    /**
     * These defaults pass checkConfiguration; only a setter call with zero or a negative value
     * makes later events throw there.
     */
    private long accountId = 477;
    private long applicationId = 1;
    /**
     * Ten worker threads are shared by enqueueData, which stores records, and deleteRecords, which
     * blocks on its own task; stores may run in parallel and can finish in any order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(10);
    private Context context;
    private RequestQueue queue;
    private Gson gson;
    /**
     * This strategy is used after each store and after a successful batch; only initialize and the
     * retry ticks pass NO_DELAY instead.
     */
    private DeliveryStrategy deliveryStrategy = DeliveryStrategy.DEFAULT;
    private NetworkManager networkManager;
    private RatDatabaseHelper dbHelper;
    /**
     * Set in initialize from the per-package guid file and sent inside deviceid_list with every
     * event.
     */
    private String guid = null;
    /**
     * Holds the batch most recently loaded by sendRecords; the success listener reads it for the
     * callback and then reloads it, and the error listener sets it to null.
     */
    private List<String> records;
    /**
     * True while a retry timer is alive, so a failure during retries does not start a second
     * timer.
     */
    private boolean timerTaskRunning = false;
    /**
     * Holds the outcome of the last finished request; each retry tick reads it to stop early.
     */
    private boolean sendSuccess = false;
    /**
     * Set when a delivery starts; while it is true, scheduleDelivery returns at once, so records
     * stored in the meantime wait for the reload after the current batch or for a retry tick.
     */
    private boolean isRequestExecuting = false;
    private static final Logger log = new Logger();


    /**
     * Stores the previous page identifier
     */
    private String previousPageId = null;

    /**
     * The constructor sets none of context, queue, gson, networkManager or dbHelper, so they stay
     * null until initialize fills them.
     */
    public final static RATTracker INSTANCE = new RATTracker();

    @Nullable
    private String getVersionResource(Context context, String artifact) {
        String version = null;

        try {
            // getIdentifier returns 0 for an unknown name and getString(0) then throws, which the
            // catch turns into null; for the artifact push it looks up the string resource
            // push__version.
            version = context.getString(context.getResources().getIdentifier(
                    artifact + "__version", "string", context.getPackageName()));
        } catch (java.lang.Exception e) {
            // version is not found
        }

        return version;
    }

    private StringBuilder appendModuleVersion(Context context, StringBuilder buffer, String artifact) {
        String version = getVersionResource(context, artifact);
        if (version != null) {
            // The separator goes only between entries: an empty buffer plus analytics version 3.2
            // gives analytics/3.2, and a later user version 1.0 gives analytics/3.2; user/1.0. A
            // module without a resource adds nothing.
            if (buffer.length() > 0) {
                buffer.append("; ");
            }
            buffer.append(artifact).append("/").append(version);
        }
        return buffer;
    }

    /**
     * Initialize the {@link RATTracker} with the default network request queue
     */
    /* package */ static RATTracker initWithDefaultQueue(@NonNull Context context) {
        // Create instance of Volley request queue
        Cache cache = new NoCache();
        // NoCache with a HurlStack network gives a queue that never caches responses, and start
        // launches its dispatcher threads so requests added later are processed.
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);
        queue.start();
        return initialize(context, queue);
    }

    /**
     * Initializes the {@link RATTracker} with a user provided Volley {@link RequestQueue}.
     * @deprecated carefully use this method
     * @param context a valid context
     * @param queue the request queue to use for analytics data delivery
     * @return the initialized {@link RATTracker} instance
     */
    @Deprecated
    public static RATTracker initialize(Context context, RequestQueue queue) {
        // Each call overwrites the singleton's fields, so the last caller's context and queue win;
        // dbHelper and queue must be set before the scheduleDelivery call below, because
        // sendRecords uses both.
        INSTANCE.context = context;
        INSTANCE.queue = queue;
        INSTANCE.gson = INSTANCE.createGson();
        INSTANCE.networkManager = NetworkManager.getInstance(INSTANCE.context);
        INSTANCE.dbHelper = RatDatabaseHelper.getInstance(INSTANCE.context);
        List<String> list = INSTANCE.dbHelper.loadRecords();
        // Rows left from an earlier run go out at once, and with NO_DELAY, sendRecords and its
        // database query run on this calling thread.
        if (list != null && list.size() > 0) {
            INSTANCE.scheduleDelivery(DeliveryStrategy.NO_DELAY);
        }
        // The guid is loaded after that first delivery starts; delivery does not read it, only
        // event building does.
        INSTANCE.guid = getOrCreateGuid(context);

        return INSTANCE;
    }

    /**
     * Add Security Patch date information for Android 6.0 and above.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void addSecurityPatch(Map<String, Object> buildInfo) {
        // SECURITY_PATCH exists from API 23; on older devices the key is left out of the build
        // map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildInfo.put("security_patch", Build.VERSION.SECURITY_PATCH);
        }
    }

    private synchronized void scheduleDelivery(final DeliveryStrategy deliveryStrategy) {
        // Together with synchronized, the flag lets only one thread start a delivery; a call made
        // while a delivery is pending does nothing.
        if (!isRequestExecuting) {
            isRequestExecuting = true;
            if (deliveryStrategy.getDelaySeconds() > 0) {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        sendRecords();
                    }
                };
                // Each delayed delivery gets its own Timer, and sendRecords then runs on that
                // timer's thread; a clamped delay of 30 becomes 30000 ms.
                Timer timer = new Timer();
                timer.schedule(timerTask, deliveryStrategy.getClampedDelaySeconds() * 1000L);
            } else {
                // A delay of zero or less sends on the calling thread while it still holds this
                // object's lock.
                sendRecords();
            }
        }
    }

    private synchronized boolean deleteRecords(final int count) {
        final boolean[] returnValue = {false};
        // The deletion runs on the executor, but future.get blocks until it ends, so the success
        // listener sees the rows gone before it reloads.
        Future<Boolean> future = executor.submit(new Callable() {
            public Boolean deleteRows() {
                RatDatabaseHelper dbHelper = RatDatabaseHelper.getInstance(context);
                int id = dbHelper.getFirstRecordId();
                // An empty table gives -1, and the method then reports false.
                if (id < 0) {
                    return false;
                }
                // Deletes the ids first through first+count-1; for example, first id 5 and count 3
                // delete ids 5, 6 and 7, and an id with no row deletes nothing.
                for (int i = id; i < count + id; i++) {
                    dbHelper.deleteRecord(i);
                }
                return true;
            }

            @Override
            public Object call() {
                return deleteRows();
            }

        });
        // Both exceptions give false, and the success listener then neither reloads nor clears
        // isRequestExecuting.
        try {
            returnValue[0] = future.get();
        } catch (InterruptedException e) {
            log.error(e, "Failed to delete database records");
            returnValue[0] = false;
        } catch (ExecutionException e) {
            log.error(e, "Failed to delete database records");
            returnValue[0] = false;
        }
        return returnValue[0];
    }

    private static String getOrCreateGuid(Context context) {
        // The file name includes the package name, so each app keeps its own guid.
        String fileName = context.getPackageName() + "_rat_sdk_guid";
        String guid;
        Charset charset = Charset.forName("utf-8");

        try {
            // Reads as many bytes as a fresh UUID string takes in UTF-8 (36), which matches what
            // the catch branch writes; the random UUID here only supplies that length.
            byte[] guidBytes = Util.readFile(context, fileName,
                    UUID.randomUUID().toString().getBytes(charset).length);
            guid = new String(guidBytes, charset);
        } catch (IOException e) {
            // When reading throws IOException, a new random guid is created and written to the
            // file for later calls to read.
            guid = UUID.randomUUID().toString();
            Util.writeFile(context, fileName, guid.getBytes(charset));
        }
        return guid;
    }

    private void enqueueData(final String data) {
        // Throws IllegalStateException before anything is queued, so the event is not stored and
        // the exception reaches handleEvent's caller.
        checkConfiguration();
        // Storing runs on the executor, so handleEvent returns before the row exists; storeRecord
        // then calls scheduleDelivery from that worker thread.
        Future<?> future = executor.submit(new Runnable() {
            private void storeInBackground() {
                storeRecord(data);
            }

            @Override
            @ReplaceMethod
            public void run() {
                int _perf_token = com.valvilio.tech.mobile.perf.core.Tracker.a(this, "run");
                try {
                    storeInBackground();
                } finally {
                    com.valvilio.tech.mobile.perf.core.Tracker.a(_perf_token);
                }
            }
        });

        future.isDone();
    }

    private String buildSdkInfo(Context context) {
        // A single sdk version resource replaces the per-module list; for example, version 5.0
        // gives sdk/5.0.
        String version = getVersionResource(context, "sdk");
        if (version != null) {
            return "sdk/" + version;
        }

        // Otherwise every module that has a version resource is joined in the order listed, and
        // with none the result is an empty string.
        StringBuilder buffer = new StringBuilder();
        appendModuleVersion(context, buffer, "analytics");
        appendModuleVersion(context, buffer, "user");
        appendModuleVersion(context, buffer, "push");
        appendModuleVersion(context, buffer, "ping");
        appendModuleVersion(context, buffer, "discover");
        appendModuleVersion(context, buffer, "feedback");
        appendModuleVersion(context, buffer, "mock");
        appendModuleVersion(context, buffer, "points");
        appendModuleVersion(context, buffer, "push");
        appendModuleVersion(context, buffer, "contentpush");
        appendModuleVersion(context, buffer, "core");
        appendModuleVersion(context, buffer, "raeengine");
        appendModuleVersion(context, buffer, "raeidinformation");
        appendModuleVersion(context, buffer, "raemenberinformation");
        appendModuleVersion(context, buffer, "raepnp");
        appendModuleVersion(context, buffer, "deviceinformation");
        return buffer.toString();
    }

    private Map<String, String> buildDeviceIdentifiers(String adid) {
        Map<String, String> deviceIdList = new HashMap<String, String>();
        deviceIdList.put("advertising_id", adid);
        deviceIdList.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceIdList.put("guid", guid);
        return deviceIdList;
    }

    private void sendRecords() {
        // The batch is reloaded from the database rather than reused, so a retry also picks up
        // rows stored since the failure.
        records = dbHelper.loadRecords();
        if (records != null && records.size() > 0) {
            // The size is captured now so that deletion removes exactly the rows sent, even if
            // more are inserted before the response; loadRecords limits the batch size, so a large
            // backlog goes out over several requests.
            final int dataSize = records.size();
            // List.toString joins the stored JSON strings as [a, b], so the text given to the
            // builder is a JSON array of event objects.
            RatRequest request = new RatRequest.Builder(records.toString()).build(new Response.Listener<RatResponse>() {
                @Override
                public void onResponse(RatResponse response) {
                    // If callback is set, pass the records as parameters
                    if ((AnalyticsManager.INSTANCE.callback != null) && (records != null))
                        AnalyticsManager.INSTANCE.callback.onSuccess(records.toString());
                    // Set before the deletion so that a running retry timer stops at its next
                    // tick.
                    sendSuccess = true;
                    if (deleteRecords(dataSize)){
                        // Reloading records after deletion.
                        records = dbHelper.loadRecords();
                        // The flag is cleared before rescheduling, or scheduleDelivery would
                        // ignore the call; remaining rows go out under the normal strategy, not
                        // NO_DELAY.
                        isRequestExecuting = false;
                        if (records != null && records.size() > 0) {
                            scheduleDelivery(deliveryStrategy);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // If errorCallback is set, pass the VolleyError as parameter
                    if (AnalyticsManager.INSTANCE.errorCallback != null)
                        AnalyticsManager.INSTANCE.errorCallback.onError(error);
                    sendSuccess = false;
                    // isRequestExecuting stays true here, so stores made during the wait send
                    // nothing until a retry tick clears it; a failure while the timer runs starts
                    // no new timer.
                    records = null;
                    if (!timerTaskRunning){
                        scheduleRetry();
                    }
                }
            });
            this.queue.add(request);
        } else {
            // With nothing to send, the flag is cleared so that the next store can start a
            // delivery.
            isRequestExecuting = false;
        }
    }

    /**
     * Retries every 60 s, with the first retry after 60 s, at most 3 times, and stops early once a
     * send succeeds. For an error at t=0, retries run at 60, 120 and 180 s and the timer is
     * cancelled at 240 s. Each retry tick clears isRequestExecuting so its scheduleDelivery call is
     * not ignored, and so does the last tick after three failures.
     */
    private void scheduleRetry() {
        final Timer timer = new Timer();
        final TimerTask tt = new TimerTask() {
            // Counts retries for this timer only; each new scheduleRetry call starts again from
            // zero.
            private int counter = 0;

            @Override
            public void run() {
                // counter variable used for limiting the number of retry iterations.
                timerTaskRunning = true;
                if (counter == 3 || sendSuccess) {
                    timer.cancel();
                    timerTaskRunning = false;
                    // After a success onResponse has cleared the flag; if it is set again, a new
                    // batch is on its way and must keep it.
                    if (!sendSuccess) {
                        isRequestExecuting = false;
                    }
                } else {
                    counter++;
                    isRequestExecuting = false;
                    scheduleDelivery(DeliveryStrategy.NO_DELAY);
                }
            }
        };
        timer.schedule(tt, 60L * 1000L, 60L * 1000L);
    }

    private void checkConfiguration() {
        // Before initialize, context is null, so every event throws here.
        if (context == null) {
            throw new IllegalStateException("Context is null. Forgot to call AnalyticsManager.INSTANCE.initialize()");
        }
        if (accountId <= 0) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setAccountId()");
        }
        if (applicationId <= 0) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setApplicationId()");
        }
    }

    private Float getTimezoneOffsetHours() {
        // Gives the offset in hours as a float, including daylight time at the current instant:
        // 32400000 ms gives 9.0, 19800000 ms gives 5.5, and a zone behind UTC gives a negative
        // value.
        final long millisecondsPerHour = 1000 * 60 * 60;
        long timestamp = Calendar.getInstance().getTimeInMillis();
        final TimeZone timeZone = Calendar.getInstance().getTimeZone();
        return timeZone.getOffset(timestamp) / (float) millisecondsPerHour;
    }

    private String buildAppInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> properties = new HashMap<String, Object>();
        // Every system property name and value is copied as strings under properties.
        Properties props = System.getProperties();

        for (String name : props.stringPropertyNames()) {
            properties.put(name, props.getProperty(name));
        }
        map.put("properties", properties);

        // Each package visible to the calling class loader is listed by its toString text.
        Package[] packages = Package.getPackages();
        String[] packageList = new String[packages.length];
        for (int i = 0; i < packageList.length; i++) {
            packageList[i] = packages[i].toString();
        }
        map.put("packages", packageList);

        Map<String, Object> buildInfo = new HashMap<String, Object>();
        buildInfo.put("release", android.os.Build.VERSION.RELEASE);
        buildInfo.put("board", android.os.Build.BOARD);
        buildInfo.put("brand", android.os.Build.BRAND);
        buildInfo.put("device", android.os.Build.DEVICE);
        buildInfo.put("fingerprint", android.os.Build.FINGERPRINT);
        buildInfo.put("hardware", android.os.Build.HARDWARE);
        buildInfo.put("id", android.os.Build.ID);
        buildInfo.put("manufacturer", android.os.Build.MANUFACTURER);
        buildInfo.put("model", android.os.Build.MODEL);
        buildInfo.put("product", android.os.Build.PRODUCT);
        addSecurityPatch(buildInfo);
        map.put("build", buildInfo);
        // The map constructor wraps the nested maps and the String array, so the result is one
        // JSON object with properties, packages and build keys.
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // JSONObject values, for example inside event parameters, are written by
        // JsonObjectSerializer instead of by Gson's reflective field walk.
        builder.registerTypeAdapter(JSONObject.class, new JsonObjectSerializer());
        return builder.create();
    }

    @VisibleForTesting
    long getCurrentTimestamp() {
        // Keeps whole seconds only: 1700000000999 ms becomes 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    public AnalyticsManager.Event createEvent(String type, Map<String, Object> params) {
        // The rat. prefix sends the event to handleEvent's default branch, which strips it again;
        // the type click becomes the name rat.click and is sent with etype click.
        return new AnalyticsManager.Event(ratPrefix + type, params);
    }

    /**
     * Sets your RAT account ID.
     * @param accountId the account ID to set
     */
    @Deprecated
    public void setAccountId(long accountId) {
        // The value is read at each handleEvent; zero or less makes later events throw in
        // checkConfiguration.
        this.accountId = accountId;
    }

    /**
     * Sets your RAT application ID.
     * @param applicationId the application ID to set
     */
    @Deprecated
    public void setApplicationId(long applicationId) {
        // Same rule as the account ID: zero or less makes later events throw.
        this.applicationId = applicationId;
    }

    /**
     * Returns the package name.
     * @return the package name string
     */
    @Deprecated @VisibleForTesting
    public String getPackageName() {
        // Context is null before initialize, so this throws NullPointerException until then.
        return context.getPackageName();
    }

    void storeRecord(String data) {
        // Null data is not stored, and a row is added only while the count is at most MAX_DB_SIZE,
        // so the table can reach MAX_DB_SIZE + 1 rows; the count query runs on every store.
        if (data != null && dbHelper.getRecordCount() <= AnalyticsConstants.MAX_DB_SIZE) {
            dbHelper.insertRecord(data);
        }
        // Delivery is scheduled even when nothing was inserted, so rows already waiting still get
        // sent.
        scheduleDelivery(deliveryStrategy);
    }

    @Override
    public boolean handleEvent(@NonNull AnalyticsManager.Event event, @NonNull AnalyticsManager.State state) {
        // Only the default branch sets this to false, for names that start with neither rat. nor
        // an underscore.
        boolean needTrack = true;
        Map<String, Object> cp = new HashMap<String, Object>();
        Date currentDate = new Date();

        // Every event data published to the RAT must always contain
        // the event_type parameter in order to differentiate different
        // types of events.
        cp.put(EVENT_TYPE, event.name);

        // Since it is possible to prefix an event name with "rat." to
        // indicate that the event is a RAT-prefixed event, the prefix
        // must be removed prior to sending the data to the RAT endpoint.
        switch (event.name) {
            // A String switch throws NullPointerException on a null name, so event.name must be
            // set; both day counts come from StringUtility.daysBetween between a state date and
            // now.
            case "_rem_launch":
                // For the launch event, extract the current parameters and store
                // event-specific data in the context parameter
                Map<String, Object> launchCpData = new HashMap<String, Object>();
                launchCpData.put(DAYS_SINCE_FIRST_USE, StringUtility.daysBetween(state.initialLaunchDate, currentDate));
                launchCpData.put(DAYS_SINCE_LAST_USE, StringUtility.daysBetween(state.lastLaunchDate, currentDate));

                cp.put(CP, launchCpData);
                break;
            // Sends the previous version, the launches counted since it and the days since the
            // update date, all taken from state.
            case "_rem_update":
                Map<String, Object> upgradeCpData = new HashMap<String, Object>();
                upgradeCpData.put(PREVIOUS_VERSION, state.lastVersion);
                upgradeCpData.put(LAUNCHES_SINCE_LAST_UPGRADE, state.lastVersionLaunches);
                upgradeCpData.put(DAYS_SINCE_LAST_UPGRADE, StringUtility.daysBetween(state.lastUpdateDate, currentDate));

                cp.put(CP, upgradeCpData);
                break;
            case "_rem_login":
                // Without a login method the event is still tracked, just without a cp entry.
                if (state.loginMethod != null) {
                    Map<String, Object> loginCpData = new HashMap<String, Object>();
                    loginCpData.put(LOGIN_METHOD, state.loginMethod.toString());

                    cp.put(CP, loginCpData);
                }
                break;
            case "_rem_logout":
                if (state.logoutMethod != null) {
                    Map<String, Object> loginCpData = new HashMap<String, Object>();
                    loginCpData.put(LOGOUT_METHOD, state.logoutMethod.toString());

                    cp.put(CP, loginCpData);
                }
                break;
            // Both the version string and the large app-info JSON are built at this point, each
            // time an install event arrives.
            case "_rem_install":
                Map<String, Object> installCpData = new HashMap<String, Object>();
                installCpData.put(SDK_INFO, buildSdkInfo(context));
                installCpData.put(APP_INFO, buildAppInfo());
                cp.put(CP, installCpData);
                break;
            case "_rem_push_notify":
                // Only tracking_id is forwarded, renamed to push_notify_value, and the other
                // parameters are dropped.
                if ((event.parameters != null) && event.parameters.containsKey("tracking_id")) {
                    Map<String, Object> pushCpData = new HashMap<String, Object>();
                    pushCpData.put(PUSH_NOTIFY_VALUE, event.parameters.get("tracking_id"));
                    cp.put(CP, pushCpData);
                }
                break;
            // Page visit, preview visit and showmore events send only etype and the common fields.
            case "_rem_discover_discoverpage_visit":
                break;
            case "_rem_discover_discoverpage_tap":
                if ((event.parameters != null) && event.parameters.containsKey("prApp")) {
                    Map<String, Object> discoverCpData = new HashMap<String, Object>();
                    discoverCpData.put("prApp", event.parameters.get("prApp"));
                    cp.put(CP, discoverCpData);
                }
                break;
            case "_rem_discover_discoverpage_redirect":
                // A cp map is added whenever parameters exist, and it stays empty if neither prApp
                // nor prStoreUrl is present.
                if (event.parameters != null) {
                    Map<String, Object> discoverCpData = new HashMap<String, Object>();
                    if (event.parameters.containsKey("prApp"))
                        discoverCpData.put("prApp", event.parameters.get("prApp"));
                    if (event.parameters.containsKey("prStoreUrl"))
                        discoverCpData.put("prStoreUrl", event.parameters.get("prStoreUrl"));
                    cp.put(CP, discoverCpData);
                }
                break;
            case "_rem_discover_discoverpreview_visit":
                break;
            case "_rem_discover_discoverpreview_tap":
                if ((event.parameters != null) && event.parameters.containsKey("prApp")) {
                    Map<String, Object> previewCpData = new HashMap<String, Object>();
                    previewCpData.put("prApp", event.parameters.get("prApp"));
                    cp.put(CP, previewCpData);
                }
                break;
            case "_rem_discover_discoverpreview_redirect":
                if (event.parameters != null) {
                    Map<String, Object> discoverCpData = new HashMap<String, Object>();
                    if (event.parameters.containsKey("prApp"))
                        discoverCpData.put("prApp", event.parameters.get("prApp"));
                    if (event.parameters.containsKey("prStoreUrl"))
                        discoverCpData.put("prStoreUrl", event.parameters.get("prStoreUrl"));
                    cp.put(CP, discoverCpData);
                }
                break;
            case "_rem_discover_discoverpreview_showmore":
                break;
            case "_rem_cardinfo_end":
                // card_info_end_key is renamed to result; without it the cp map is empty.
                if (event.parameters != null) {
                    Map<String, Object> cardInfoSessionEndData = new HashMap<String, Object>();
                    if (event.parameters.containsKey("card_info_end_key")) {
                        cardInfoSessionEndData.put(CARDINFO_SESSION_END_KEY, event.parameters.get("card_info_end_key"));
                    }
                    cp.put(CP, cardInfoSessionEndData);
                }
                break;
            case "_rem_cp_page_load":
                if (event.parameters != null) {
                    // The parameter map itself becomes cp, so its keys are sent unchanged.
                    cp.put(CP, event.parameters);
                }
                break;
            // Example: visiting page A and then page B sends pgn A with no ref, then pgn B with
            // ref A. A page_id that is not a String throws ClassCastException at the cast, and
            // with neither page_id nor an activity, pgn is null.
            case "_rem_visit":
                // Overwrite the event name which is originally passed as "_rem_visit" but is "pv" in RAT.
                cp.put(EVENT_TYPE, PAGE_VISIT);

                /**
                 * To be extracted from event.parameters.get("page_id") and if not found,
                 * falls back to using state.currentVisitActivity.
                 */
                String currentPageId = null;

                // Extract the value of the "page_id" parameter from the
                // parameters map in the event. If the map is null, the
                // query will result in a null string.
                if (event.parameters != null)
                    currentPageId = (String) event.parameters.get("page_id");

                // If currentPageId is currently null, extract from the name of the
                // activity instead.
                if (currentPageId == null)
                    if (state.currentVisitActivity != null)
                        currentPageId = state.currentVisitActivity.getClass().getName();

                // Append "pgn" to the top level of the map
                cp.put(PAGE, currentPageId);

                // If previousPageId has been previously set i.e. not null,
                // insert it to the top level of the map as "ref".
                if (previousPageId != null)
                    cp.put(REFERENCE, previousPageId);

                // Store the new value of currentPageId as the previousPageId
                previousPageId = currentPageId;

                // When sending the event data to RAT, the reference type should be
                // embedded in an object with key "cp".
                Map<String, Object> embedRefTypeData = new HashMap<String, Object>();
                // state.origin goes inside cp, while pgn and ref sit at the top level of the
                // record.
                embedRefTypeData.put(REFERENCE_TYPE, state.origin);
                cp.put(CP, embedRefTypeData);
                break;
            // These names are tracked with only etype and the common fields.
            case "_rem_init_launch":
            case "_rem_cardinfo_scanui_scan":
            case "_rem_cardinfo_scanui_manual":
            case "_rem_cardinfo_confirmui_ccnumber_scanincorrect":
            case "_rem_cardinfo_confirmui_cctype_identificationsuccess":
            case "_rem_cardinfo_confirmui_cctype_identificationfailed":
            case "_rem_cardinfo_confirmui_cctype_identificationincorrect":
            case "_rem_cardinfo_confirmui_ccnumber_scansuccess":
            case "_rem_cardinfo_confirmui_ccnumber_scanfailed":
            case "_rem_cardinfo_confirmui_ccexpiry_scansuccess":
            case "_rem_cardinfo_confirmui_ccexpiry_scanfailed":
            case "_rem_cardinfo_confirmui_ccexpiry_scanincorrect":
            case "_rem_end_session":
                // No op
                break;
            // For rat. events the parameters are merged after etype is set, so a parameter named
            // etype replaces it, and the common fields added later overwrite any parameter with
            // the same key.
            default:
                // If event is a RAT-prefixed event, remove "rat." prefix
                if (event.name.startsWith(ratPrefix)) {
                    cp.remove(EVENT_TYPE);
                    cp.put(EVENT_TYPE, event.name.substring(ratPrefix.length()));

                    // If event parameters is a non-null object, append the parameters
                    // to the cp parameters map as key-value pairs.
                    if (event.parameters != null)
                        cp.putAll(event.parameters);
                } else if(event.name.startsWith("_")){
                    // If event is an underscore-prefixed event, use event.parameters map as cp.
                    if(event.parameters != null)
                        cp.put(CP, event.parameters);
                }else{
                    // Otherwise, set needTrack to false. This will cause the event handling
                    // procedure to stop here.
                    needTrack = false;
                }
                break;
        }

        if (needTrack) {
            // Append active userid if it is non-null
            if (state.userId != null) {
                // A userid already present, for example one merged from a rat. event's parameters,
                // is kept.
                if (cp.get(USER_ID) == null) {
                    cp.put(USER_ID, state.userId);
                }
            }

            // Add common parameters
            cp.put("acc", accountId);
            cp.put("aid", applicationId);

            // Append CKA if enabled
            if (AnalyticsManager.INSTANCE.trackAdvertisingIdentifier) {
                // If advertising identifier tracking is enabled, add as parameter
                // to RAT request. Otherwise, ignore.
                cp.put("cka", state.advertisingId);
            }
            // Connectivity is sampled when the event is built, not when the batch is sent.
            boolean isOnline = networkManager.isOnline();

            // Fill Common params
            cp.put("ltm", AnalyticsConstants.DATE_FORMAT.format(state.sessionStartDate)); // time
            cp.put("tzo", getTimezoneOffsetHours());
            cp.put("res", DeviceUtil.getScreenSize(context)); // resolution
            cp.put("cks", state.sessionId);
            cp.put("ckp", state.deviceId);
            // getPackageName needs a non-null context, so this field and app_name depend on
            // initialize.
            cp.put("ua", getPackageName() + "/" + state.currentVersion);
            cp.put("online", isOnline);
            cp.put("ts1", getCurrentTimestamp());
            cp.put("mbat", StringUtility.formatDouble(DeviceUtil.getBatteryLevel(context)));
            cp.put("mos", DeviceUtil.getOsVersion());
            cp.put("mori", DeviceUtil.getOrientation(context));
            cp.put("mnetw", networkManager.getNetworkType());
            cp.put("mcn", getCarrierName());
            cp.put("dln", StringUtility.getLocale(context));
            cp.put("model", DeviceUtil.getDeviceName());
            // Charging state is sent as 1 or 0 rather than as a boolean.
            cp.put("powerstatus", DeviceUtil.isCharging(context) ? 1 : 0);

            // AppInfo params
            cp.put("app_name", getPackageName());
            cp.put("app_ver", state.currentVersion);
            cp.put("ver", "4.8.1");

            // Device Identifiers
            cp.put("deviceid_list", buildDeviceIdentifiers(state.advertisingId));

            // Append Location parameters if location tracking is enabled
            // and last known location data is non-null.
            if (AnalyticsManager.INSTANCE.trackLastKnownLocation &&
                    state.lastKnownLocation != null) {
                // Construct the root object
                Map<String, Object> locationData = new HashMap<String, Object>();
                // Each location field is read when the event is built, and only when the flag is
                // on and a location exists.
                locationData.put("long", state.lastKnownLocation.getLongitude());
                locationData.put("lat", state.lastKnownLocation.getLatitude());
                locationData.put("speed", state.lastKnownLocation.getSpeed());
                locationData.put("accu", state.lastKnownLocation.getAccuracy());
                locationData.put("altitude", state.lastKnownLocation.getAltitude());
                locationData.put("tms", state.lastKnownLocation.getTime());

                cp.put("loc", locationData);
            }
            // serialize event data
            String data = gson.toJson(cp);
            // enqueue data and start delivery process
            enqueueData(data);
        }
        // Returns true as soon as the data is handed to the executor; storing and uploading happen
        // later, and their outcome does not change this value.
        return needTrack;
    }

    @VisibleForTesting
    String getCarrierName() {
        // Package-visible rather than private, as its annotation marks, so that a test subclass
        // can override the carrier lookup.
        return DeviceUtil.getCarrierName(context);
    }
}
