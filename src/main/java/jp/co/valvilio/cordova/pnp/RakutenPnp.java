/*
 * Bridges JavaScript calls from a Cordova web view to push-notification services: registration,
 * deny-type settings, pushed history and read/unread state. `execute` accepts only known actions
 * and, for actions that need it, resolves an access token first. That token is either the caller's
 * `token` option or an anonymous token fetched through `raeClient`, which also sets `userId`. It
 * then hands the call to `pnpRegistry`, `denyTypeConfig` or `pushManager`, whose listeners later
 * answer through the `CallbackContext`. `initialize` must run before `execute`, because it sets
 * `context`, `cordova` and `queue`, which token retrieval and preferences depend on. A static
 * foreground flag follows the activity's pause and resume events.
 */
package jp.co.valvilio.cordova.pnp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.valvilio.tech.mobile.push.PushManager;
import com.valvilio.tech.mobile.push.PushUtil;
import com.valvilio.tech.mobile.push.api.PnpClient;
import com.valvilio.tech.mobile.push.model.HistoryData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RakutenPnp extends CordovaPlugin {

    /**
     * Key in the "push" preferences file where `register` stores the device token returned on
     * success; `createPnpClient` reads it back as the device id.
     */
    private static final String PREFERENCE_KEY_FCM_TOKEN = "push.fcm_token";
    /**
     * Static so `isInForeground()` can be read without a plugin instance; false until the first
     * `onResume`, then toggled by `onPause` and `onResume`.
     */
    private static boolean isInForeground;
    private final PushManager pushManager;
    private final PnpRegistry pnpRegistry;
    private final DenyTypeConfig denyTypeConfig;
    private final NotificationSubscriber notificationSubscriber;
    private final RaeClient raeClient;
    /**
     * Set in `initialize` to the application context; used for `Config` lookups, the Volley queue
     * and the `ANDROID_ID` lookup.
     */
    private Context context;
    private CordovaInterface cordova;
    private RequestQueue queue;
    /**
     * Set by `retrieveToken`: null when the caller supplied a token, the device's `ANDROID_ID`
     * when an anonymous token was fetched; passed on to `register`.
     */
    private String userId;

    /**
     * Cordova creates plugins through this no-argument constructor, so the collaborators are built
     * here from the shared `PushManager` instance.
     */
    public RakutenPnp() {
        this(PushManager.instance(), new PnpRegistry(), new DenyTypeConfig(PushManager.instance()),
            new NotificationSubscriber(), new RaeClient());
    }

    /**
     * Lets tests inject mocked collaborators instead of the defaults.
     */
    @VisibleForTesting
    RakutenPnp(final PushManager pushManager,
               final PnpRegistry pnpRegistry,
               final DenyTypeConfig denyTypeConfig,
               final NotificationSubscriber notificationSubscriber,
               final RaeClient raeClient) {
        this.pushManager = pushManager;
        this.pnpRegistry = pnpRegistry;
        this.denyTypeConfig = denyTypeConfig;
        this.notificationSubscriber = notificationSubscriber;
        this.raeClient = raeClient;
    }

    /**
     * Checks whether an application is running in foreground or not.
     *
     * @return true if the application is running in foreground.
     */
    static boolean isInForeground() {
        return isInForeground;
    }

    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.cordova = cordova;
        // The application context outlives the activity, so the queue and config lookups built
        // from it do not hold on to one activity instance.
        context = this.cordova.getActivity().getApplicationContext();
        queue = Volley.newRequestQueue(context);
        // The intent that started the activity goes through the same handler as intents delivered
        // later via `onNewIntent`.
        notificationSubscriber.onNewIntent(this.cordova.getActivity().getIntent());
    }

    @Override
    public void onPause(final boolean multitasking) {
        super.onPause(multitasking);
        isInForeground = false;
    }

    @Override
    public void onResume(final boolean multitasking) {
        super.onResume(multitasking);
        isInForeground = true;
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        notificationSubscriber.onNewIntent(intent);
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext context) throws JSONException {
        // Returning false makes Cordova report the action as invalid.
        if (!Action.hasValue(action)) {
            return false;
        }

        String tempToken = null;
        // Token resolution happens only for actions that need it. `args[0]` must be a JSON object,
        // otherwise the `JSONException` escapes `execute`.
        if (Action.requiresAccessToken(action)) {
            try {
                final JSONObject options = args.getJSONObject(0);
                tempToken = retrieveToken(options);
            } catch (final VolleyError e) {
                context.error(e.getMessage());
                return true;
            }
        }

        // Final copy so the anonymous listeners below can capture it.
        final String token = tempToken;
        switch (Action.valueOf(action)) {
            case initialize:
                initializePnp(context);
                break;
            case subscribe:
                subscribe(context);
                break;
            case register:
                register(token, args, context);
                break;
            case unregister:
                pnpRegistry.unregister(token, new PnpRegistry.UnregisterListener() {
                    @Override
                    public void onSuccess() {
                        context.success();
                    }
                }, new PnpRegistry.RegistrationErrorListener() {
                    @Override
                    public void onError(String message) {
                        context.error(message);
                    }
                });
                break;
            case getDenyTypes:
                denyTypeConfig.getDenyTypes(token, new DenyTypeConfig.GetDenyTypesListener() {
                    @Override
                    public void onSuccess(JSONObject denyTypes) {
                        context.success(denyTypes);
                    }
                }, new DenyTypeConfig.DenyTypesErrorListener() {
                    @Override
                    public void onError(String message) {
                        context.error(message);
                    }
                });
                break;
            case setDenyTypes:
                setDenyTypes(token, args, context);
                break;
            case getPushedHistory:
                getPushedHistory(token, args, context);
                break;
            case getUnreadCount:
                pushManager.getUnreadCount(token, new PushManager.GetUnreadCountListener() {
                    @Override
                    public void onGetUnreadCount(int count) {
                        context.success(count);
                    }
                }, new PushManager.PushErrorListener() {
                    @Override
                    public void onPushError(Exception e) {
                        context.error(e.getMessage());
                    }
                });
                break;
            case setUnread:
                setUnread(token, args, context);
                break;
            case setRead:
                setRead(token, args, context);
                break;
            default:
                break;
        }

        // True means the action was accepted; actual results reach JavaScript later through the
        // listeners' `success`/`error` calls.
        return true;
    }

    private void initializePnp(CallbackContext context) {
        // Reports an error rather than failing silently when Play Services are missing, so the app
        // can tell the user push will not work.
        if (!PushUtil.checkPlayServices(cordova.getActivity()))
            context.error("Google Play Services is not available on this device. It will not be able to receive Push Notifications.");
        else
            context.success();
    }

    private void subscribe(CallbackContext context) {
        notificationSubscriber.subscribe(context);
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
        // Keeping the callback open lets `notificationSubscriber` send further results over this
        // same context after the immediate OK below.
        pluginResult.setKeepCallback(true);
        context.sendPluginResult(pluginResult);
    }

    private PnpClient createPnpClient() {
        return PnpClient.builder()
                .domain(Config.getRaeBaseUrl(context))
                .clientId(Config.getPnpClientId(context))
                .clientSecret(Config.getPnpClientSecret(context))
                .deviceId(preferences().getString(PREFERENCE_KEY_FCM_TOKEN, null))
                .build();
    }

    private void register(final String userToken,
                          final JSONArray args,
                          final CallbackContext context) throws JSONException {
        final SharedPreferences preferences = preferences();
        // Expects `args[0].params` to be an object; a missing or non-object value throws
        // `JSONException`.
        JSONObject options = args.getJSONObject(0);
        final JSONObject params = options.getJSONObject("params");

        // `userId` reflects the most recent `retrieveToken` call for this action: null with a
        // caller token, `ANDROID_ID` with an anonymous one.
        pnpRegistry.register(params, userId, userToken, new PnpRegistry.RegisterListener() {
            @Override
            public void onSuccess(String deviceToken) {
                // `apply()` writes asynchronously; the in-memory value is visible right away to
                // later `preferences()` reads.
                preferences.edit()
                    .putString(PREFERENCE_KEY_FCM_TOKEN, deviceToken).apply();
                context.success();
            }
        }, new PnpRegistry.RegistrationErrorListener() {
            @Override
            public void onError(String message) {
                context.error(message);
            }
        });
    }

    private void setDenyTypes(String token, JSONArray args, CallbackContext context) throws JSONException {
        JSONObject options = args.getJSONObject(0);
        JSONObject denyTypes = options.getJSONObject("denyTypes");
        denyTypeConfig.setDenyTypes(denyTypes, token, new DenyTypeConfig.SetDenyTypesListener() {
            @Override
            public void onSuccess() {
                context.success();
            }
        }, new DenyTypeConfig.DenyTypesErrorListener() {
            @Override
            public void onError(String message) {
                context.error(message);
            }
        });
    }

    private void getPushedHistory(String token, JSONArray args, CallbackContext context) throws JSONException {
        JSONObject options = args.getJSONObject(0);
        // `isNull` is true both for an absent key and an explicit JSON null, leaving that value
        // null; e.g. `{"limit":10}` gives limit 10 and page null. `getInt` also accepts numeric
        // strings such as "10".
        final Integer limit = options.isNull("limit") ? null : options.getInt("limit");
        final Integer page = options.isNull("page") ? null : options.getInt("page");
        pushManager.getPushedHistory(token, limit, page, new PushManager.GetPushedHistoryListener() {
            @Override
            public void onGetPushedHistory(List list) {
                JSONArray jsonList = new JSONArray();
                // The listener gets a raw `List`; each element is treated as `HistoryData`.
                for (Object data : list) {
                    HistoryData history = (HistoryData) data;
                    Map<String, Object> map = new HashMap<>();
                    map.put("requestId", history.getRequestId());
                    map.put("deviceType", history.getDeviceType());
                    map.put("deviceName", history.getDeviceName());
                    map.put("registerDate", history.getRegisterDate());
                    // Converted to a string so the resulting JSON holds a plain value rather than
                    // an enum object.
                    map.put("status", history.getStatus().toString());
                    map.put("data", history.getData());
                    // Each history entry becomes one JSON object with these six keys, in list
                    // order.
                    jsonList.put(new JSONObject(map));
                }
                context.success(jsonList);
            }
        }, new PushManager.PushErrorListener() {
            @Override
            public void onPushError(Exception e) {
                context.error(e.getMessage());
            }
        });
    }

    /**
     * `requestId` is required; a missing key throws `JSONException` out of `execute`.
     */
    private void setUnread(String token, JSONArray args, CallbackContext context) throws JSONException {
        JSONObject options = args.getJSONObject(0);
        String requestId = options.getString("requestId");
        pushManager.setUnread(token, requestId, new PushManager.SetHistoryStatusListener() {
            @Override
            public void onSetHistoryStatus() {
                context.success();
            }
        }, new PushManager.PushErrorListener() {
            @Override
            public void onPushError(Exception e) {
                context.error(e.getMessage());
            }
        });
    }

    /**
     * Same flow as `setUnread`, differing only in the `PushManager` call.
     */
    private void setRead(String token, JSONArray args, CallbackContext context) throws JSONException {
        JSONObject options = args.getJSONObject(0);
        String requestId = options.getString("requestId");
        pushManager.setRead(token, requestId, new PushManager.SetHistoryStatusListener() {
            @Override
            public void onSetHistoryStatus() {
                context.success();
            }
        }, new PushManager.PushErrorListener() {
            @Override
            public void onPushError(Exception e) {
                context.error(e.getMessage());
            }
        });
    }

    /**
     * Private preferences file named "push", shared by `register` and `createPnpClient`.
     */
    private SharedPreferences preferences() {
        return cordova.getActivity()
            .getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    /**
     * `getString` throws `JSONException` when "token" is absent, which selects the anonymous path.
     * It returns non-string values converted to text.
     */
    private String retrieveToken(JSONObject options) throws VolleyError {
        try {
            // Cleared first so a previous anonymous call's device id is not reused with a caller
            // token.
            userId = null;
            return options.getString("token");
        } catch (JSONException e) {
            // The device's `ANDROID_ID` stands in as the user id whenever no user token was given.
            userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The anonymous token is returned as a value, so `execute` has it before dispatching.
            // A `VolleyError` propagates to `execute`, which reports it.
            return raeClient
                    .getAnonymousToken(Config.getRaeClientId(context),
                            Config.getRaeClientSecret(context),
                            Config.getRaeBaseUrl(context),
                            queue);
        }
    }
}
