/*
 * Implements the push manager over an HTTP push-notification service: it registers and unregisters
 * this device's FCM token, reads and updates pushed-message history, unread counts and deny types,
 * and trades an exchange token for an access token. Each public call hands a blocking job to
 * PushUtil.executeTask together with success and error callbacks that log and forward to the
 * optional listeners, and returns its Future. Jobs build a fresh PnpClient through createClient
 * from the current FCM token, the caller's access token and the cached user ID. A private
 * SharedPreferences file remembers the last registered token, user and RP cookie, and registration
 * and unregistration compare these with the live FCM token to decide whether a network call is
 * needed. Construction also wires an RP cookie listener that re-registers an already registered
 * device once a cookie first appears.
 */
package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valvilio.tech.mobile.push.api.PnpClient;
import com.valvilio.tech.mobile.push.model.FilterType;
import com.valvilio.tech.mobile.push.model.GetPushedHistoryParam;
import com.valvilio.tech.mobile.push.model.HistoryData;
import com.valvilio.tech.mobile.push.model.RegisterDeviceParam;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.push.response.PushAPIParameters;
import com.valvilio.tech.mobile.push.model.MemberType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import pnp.auth.ApiConfig;
import pnp.auth.TokenApi;

class PushManagerImpl extends PushManager {
    /**
     * FCM instance whose getToken supplies the device ID used in every client request and in the
     * registration cache checks.
     */
    @NonNull
    private final FirebaseInstanceId firebaseInstanceId;
    /**
     * Preferences file named after the package plus ".push" in the public constructor, holding the
     * values under CacheKey; every read and write goes through getString and putString.
     */
    @NonNull
    private final SharedPreferences pnpCache;
    /**
     * One HTTP client built in the constructor and shared by every PnpClient and by the
     * access-token request.
     */
    @NonNull
    private final OkHttpClient okHttpClient;
    /**
     * Also salts the hash in previousDeviceId, so changing it changes the previous device ID sent
     * on re-registration.
     */
    @NonNull
    final String pnpClientId;
    @NonNull
    private final String pnpClientSecret;
    /**
     * Used for clients unless apiType selects APIC; the seven-argument constructor also passes it
     * as the APIC domain.
     */
    @NonNull
    private final String raeDomain;
    /**
     * Used for APIC-type clients and as the default base URL of getAccessToken.
     */
    @NonNull
    private final String apicDomain;
    @NonNull
    private final String gcmSenderId;
    /**
     * Source of the RP cookie and of the JSON options string; its fetch listener is set in the
     * constructor.
     */
    @NonNull
    private final PushDeviceTarget pushDeviceTarget;
    /**
     * Manufacturer and model name computed once in the constructor and sent with each
     * registration.
     */
    @NonNull
    final String deviceName;

    private final app.push2.AudioPlayerLogger log = new app.push2.AudioPlayerLogger(PushManager.class.getSimpleName());

    /**
     * Constructs a PushManagerImpl.
     *
     * @param applicationContext The application context.
     * @param pnpClientId The client ID for Pnp.
     * @param pnpClientSecret The client secret for Pnp.
     * @param raeDomain The RAE domain.
     * @param apicDomain The APIC domain (used once setApiType chose APIC, and for the access token).
     * @param gcmSenderId The GCM sender ID.
     */
    PushManagerImpl(@NonNull final Context applicationContext, @NonNull final String pnpClientId,
                    @NonNull final String pnpClientSecret, @NonNull final String raeDomain, @NonNull final String apicDomain,
                    @NonNull final String gcmSenderId) {
        // Resolves the FCM instance and opens the private "<package>.push" preferences, then
        // delegates to the full constructor with a new PushDeviceTarget.
        this(
                instanceId(applicationContext, gcmSenderId),
                applicationContext.getSharedPreferences(
                        applicationContext.getPackageName() + ".push", Context.MODE_PRIVATE
                ),
                pnpClientId, pnpClientSecret, raeDomain, apicDomain, gcmSenderId, new PushDeviceTarget()
        );
    }

    /**
     * Constructs a PushManagerImpl. Visible for testing.
     * @param firebaseInstanceId The instance to use for FCM.
     * @param pnpCache The cache to use.
     * @param pnpClientId The client ID for Pnp.
     * @param pnpClientSecret The client secret for Pnp.
     * @param raeDomain The RAE domain.
     * @param apicDomain The APIC domain.
     * @param gcmSenderId The GCM sender ID.
     * @param pushDeviceTarget The device target to fetch the RP cookie from.
     */
    @VisibleForTesting
    PushManagerImpl(@NonNull final FirebaseInstanceId firebaseInstanceId, @NonNull final SharedPreferences pnpCache,
                    @NonNull final String pnpClientId, @NonNull final String pnpClientSecret, @NonNull final String raeDomain,
                    @NonNull final String gcmSenderId, @NonNull final PushDeviceTarget pushDeviceTarget) {
        // One domain serves both API types.
        this(firebaseInstanceId, pnpCache, pnpClientId, pnpClientSecret, raeDomain, raeDomain, gcmSenderId, pushDeviceTarget);
    }

    /**
     * Full constructor: derives the device name, stores the collaborators, builds the HTTP client,
     * then installs the RP cookie listener and starts the first cookie fetch.
     */
    @VisibleForTesting
    PushManagerImpl(@NonNull final FirebaseInstanceId firebaseInstanceId, @NonNull final SharedPreferences pnpCache,
                    @NonNull final String pnpClientId,
                    @NonNull final String pnpClientSecret,
                    @NonNull final String raeDomain,
                    @NonNull final String apicDomain,
                    @NonNull final String gcmSenderId,
                    @NonNull final PushDeviceTarget pushDeviceTarget) {
        String deviceName = Build.MODEL;
        // An empty or null model falls back to "Unknown" so the name sent to the server is never
        // blank.
        if (TextUtils.isEmpty(deviceName)) { deviceName = "Unknown"; }
        final String manufacturer = Build.MANUFACTURER;
        // The manufacturer is prefixed unless the whole model matches it ignoring case; quote
        // makes regex characters in the manufacturer literal. For manufacturer "Acme" and model
        // "X1" the name becomes "Acme X1", while a model of "ACME" stays "ACME".
        if (!TextUtils.isEmpty(manufacturer)
            // Remove duplicate device info
            && !Pattern.compile(Pattern.quote(manufacturer), Pattern.CASE_INSENSITIVE).matcher(deviceName).matches()
        ) {
            deviceName = manufacturer + " " + deviceName;
        }
        this.deviceName = deviceName;
        this.firebaseInstanceId = firebaseInstanceId;
        this.pnpCache = pnpCache;
        this.pnpClientId = pnpClientId;
        this.pnpClientSecret = pnpClientSecret;
        this.raeDomain = raeDomain;
        this.apicDomain = apicDomain;
        this.gcmSenderId = gcmSenderId;
        this.pushDeviceTarget = pushDeviceTarget;
        this.okHttpClient = new OkHttpClient.Builder().build();
        // The listener runs its check as a background task. It reads the old cookie before
        // overwriting it, because re-registration is only wanted when a cookie goes from absent to
        // present for a device the cache still counts as registered under the current token.
        // Storing the new cookie first means _register reads it back into the registration
        // options.
        pushDeviceTarget.setRpCookieFetchListener(rpCookie -> PushUtil.executeTask(() -> {
            final String cachedRpCookie = this.getString(CacheKey.RegisteredRpCookie);
            this.putString(CacheKey.RegisteredRpCookie, rpCookie);
            if (this.isDeviceRegistered(
                this.getString(CacheKey.LastRegisteredUserId),
                this.getFcmToken(),
                this.getString(CacheKey.RegisteredFcmToken)
            ) && cachedRpCookie == null && rpCookie != null) {
                // Registers the same user and token again, now with the cookie in the options.
                this._register(this.getFcmToken(), this.getString(CacheKey.LastRegisteredUserId), null, true);
            }
            // The task has no result; the callbacks only log.
            return null;
        }, result -> {
            log.debug("Successfully checked device registration");
        }, error -> {
            log.errorWithThrowable(error, "Error while checking registration");
        }));
        // The fetch is started only after the listener is in place, so its result is handled by
        // the check above.
        pushDeviceTarget.fetchRpCookie();
        log.debug("Instantiated");
    }

    /**
     * Runs the device-registration check again: fetches the RP cookie, whose listener re-registers
     * the device when it is registered without one.
     */
    @Override
    public void reset() {
        pushDeviceTarget.fetchRpCookie();
    }

    /**
     * Same as the full overload with no user ID and no custom data.
     */
    @Override
    public Future<String> register(
        @NonNull final String accessToken,
        @Nullable final PushRegistrationListener pushRegistrationListener,
        @Nullable final PushErrorListener pushErrorListener
    ) {
        return this.register(accessToken, null, null, pushRegistrationListener, pushErrorListener);
    }

    /**
     * Same as the full overload with no user ID.
     */
    @Override
    public Future<String> register(
        @NonNull final String accessToken,
        @Nullable final Map<String, String> customData,
        @Nullable final PushRegistrationListener pushRegistrationListener,
        @Nullable final PushErrorListener pushErrorListener
    ) {
        return this.register(accessToken, null, customData, pushRegistrationListener, pushErrorListener);
    }

    /**
     * Runs _register without forcing, so an unchanged user and token skip the network call. On
     * success the token and user ID are cached; later isDeviceRegistered checks and the user ID of
     * the other calls come from these values. A null userId removes the stored user, since
     * SharedPreferences treats a null string as a removal. Cache writes happen only in this
     * success callback, so the forced call from the cookie listener leaves the cached token and
     * user unchanged.
     */
    @Override
    public @NonNull Future<String> register(
        @NonNull final String accessToken,
        @Nullable final String userId,
        @Nullable final Map<String, String> customData,
        @Nullable final PushRegistrationListener pushRegistrationListener,
        @Nullable final PushErrorListener pushErrorListener
    ) {
        log.debug("Registering for push notifications");
        return PushUtil.executeTask(
            () -> _register(accessToken, userId, customData, false),
            fcmToken -> {
                this.putString(CacheKey.RegisteredFcmToken, fcmToken);
                this.putString(CacheKey.LastRegisteredUserId, userId);
                this.putString(CacheKey.DidRegisterOnce, "yes");
                if (pushRegistrationListener != null) {
                    pushRegistrationListener.onPushRegistration(fcmToken);
                }
            },
            error -> {
                log.errorWithThrowable(error, "Failed to register for push notifications.");
                if (pushErrorListener != null) {
                    pushErrorListener.onPushError(error);
                }
            }
        );
    }

    /**
     * Blocking registration. Unless force is set, it returns the current token at once when
     * isDeviceRegistered says the cached user and token still match. Otherwise it sends the device
     * name, options built from customData and the cached RP cookie, and, when a token was
     * registered before, a hashed form of that previous token.
     */
    @WorkerThread
    private @NonNull String _register(
        @NonNull String accessToken,
        @Nullable String userId,
        @Nullable Map<String, String> customData,
        boolean force
    ) throws Exception {
        final String fcmToken = this.getFcmToken();
        final String previousToken = this.getString(CacheKey.RegisteredFcmToken);
        if (!force && this.isDeviceRegistered(userId, fcmToken, previousToken)) {
            log.debug("Device is already registered, so no further action is required");
            return fcmToken;
        }
        final RegisterDeviceParam.Builder param = RegisterDeviceParam.builder().deviceName(deviceName);
        param.options(this.pushDeviceTarget.getJsonStringFromOptions(
            customData,
            this.getString(CacheKey.RegisteredRpCookie)
        ));
        // A first registration has no cached token and sends no previous device ID;
        // previousDeviceId may also yield null when SHA-256 is unavailable.
        if (previousToken != null) {
            param.previousDeviceId(previousDeviceId(previousToken));
        }
        // Any failure here propagates as an exception, so the caller's success callback and its
        // cache writes are skipped.
        this.createClient(okHttpClient, fcmToken, accessToken, userId).registerDevice(
                param.build()
        );
        log.debug("Successfully registered for push notifications");
        return fcmToken;
    }

    /**
     * On success the cached token, user and register flag are cleared and DidUnregisterOnce is
     * set, which changes how the next _unregister treats an empty cache.
     */
    @Override
    @NonNull
    public Future<Void> unregister(
        @NonNull final String accessToken,
        @Nullable final PushUnregistrationListener pushUnregistrationListener,
        @Nullable final PushErrorListener pushErrorListener
    ) {
        log.debug("Un-registering for push notifications");
        return PushUtil.executeTask(
            () -> _unregister(accessToken),
            result -> {
                this.putString(CacheKey.RegisteredFcmToken, null);
                this.putString(CacheKey.LastRegisteredUserId, null);
                this.putString(CacheKey.DidUnregisterOnce, "yes");
                this.putString(CacheKey.DidRegisterOnce, null);
                if (pushUnregistrationListener != null) {
                    pushUnregistrationListener.onPushUnregistration();
                }
            },
            error -> {
                log.errorWithThrowable(error, "Failed to unregister.");
                if (pushErrorListener != null) {
                    pushErrorListener.onPushError(error);
                }
            }
        );
    }

    /**
     * Decides whether the current token still needs unregistering by comparing it with the cached
     * registered token.
     */
    @WorkerThread
    private @Nullable Void _unregister(@NonNull String accessToken) throws Exception {
        final String fcmToken = this.getFcmToken();
        String previousToken = this.getString(CacheKey.RegisteredFcmToken);
        // After one unregistration has succeeded, an empty token cache means nothing is registered
        // and the request is skipped; before that, the current token is assumed registered.
        if (this.getString(PushManagerImpl.CacheKey.DidUnregisterOnce) == null && previousToken == null) {
            // Let's force the un-registration because we don't clearly know what's current state of
            // the registration.
            log.debug("Current registration state is unknown: forcing unregistration…");
            previousToken = fcmToken;
        }
        // A cached token that differs from the current one (for example cached "t1" while FCM now
        // returns "t2") leads to no request; the success callback still clears the cache.
        if (TextUtils.equals(fcmToken, previousToken)) {
            log.debug("Unregistering FCM token " + fcmToken);
            this.createClient(
                okHttpClient, fcmToken, accessToken, null
            ).unregisterDevice();
            log.debug("Successfully unregistered");
        } else {
            log.debug("Not registered");
        }
        return null;
    }

    /**
     * Delegates with a null limit and a null page.
     */
    @Override
    @NonNull
    public Future<List<HistoryData>> getPushedHistory(
            @NonNull final String accessToken,
            @Nullable final GetPushedHistoryListener pushedHistoryListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return getPushedHistory(accessToken, null, null, pushedHistoryListener, pushErrorListener);
    }

    /**
     * Requests one page of history for the current token and the cached user ID; a user who never
     * registered gives a null user ID.
     */
    @Override
    @NonNull
    public Future<List<HistoryData>> getPushedHistory(
            @NonNull final String accessToken,
            @Nullable final Integer limit,
            @Nullable final Integer page,
            @Nullable final GetPushedHistoryListener pushedHistoryListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return PushUtil.executeTask(
                () -> {
                    log.debug("Fetching pushed history.");
                    return this.createClient(okHttpClient, this.getFcmToken(), accessToken, this.getString(CacheKey.LastRegisteredUserId))
                        .getPushedHistory(GetPushedHistoryParam.builder().limit(limit).page(page).build())
                        .getHistoryData();
                },
                pushedHistory -> {
                    log.debug("Successfully fetched pushed history.");
                    if (pushedHistoryListener != null) {
                        pushedHistoryListener.onGetPushedHistory(pushedHistory);
                    }
                },
                error -> {
                    log.errorWithThrowable(error, "Failed to fetch pushed history.");
                    if (pushErrorListener != null) {
                        pushErrorListener.onPushError(error);
                    }
                }
        );
    }

    /**
     * Fetches the unread count for the current token and cached user, unwrapping the count from
     * the response.
     */
    @Override
    @NonNull
    public Future<Integer> getUnreadCount(
            @NonNull final String accessToken,
            @Nullable final GetUnreadCountListener unreadCountListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return PushUtil.executeTask(
                () -> {
                    log.debug("Fetching unread count.");
                    return this.createClient(okHttpClient, this.getFcmToken(), accessToken, this.getString(CacheKey.LastRegisteredUserId))
                            .getUnreadCount()
                            .getUnreadCount();
                },
                unreadCount -> {
                    log.debug("Successfully fetched unread count.");
                    if (unreadCountListener != null) {
                        unreadCountListener.onGetUnreadCount(unreadCount);
                    }
                },
                error -> {
                    log.errorWithThrowable(error, "Failed to fetch unread count.");
                    if (pushErrorListener != null) {
                        pushErrorListener.onPushError(error);
                    }
                }
        );
    }

    /**
     * Both setRead and setUnread route through setReadStatus, differing only in the status flag.
     */
    @Override
    @NonNull
    public Future<Void> setRead(
            @NonNull final String accessToken,
            @Nullable final String id,
            @Nullable final SetHistoryStatusListener setHistoryStatusListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return setReadStatus(accessToken, id, true, setHistoryStatusListener, pushErrorListener);
    }

    @Override
    @NonNull
    public Future<Void> setUnread(
            @NonNull final String accessToken,
            @NonNull final String id,
            @Nullable final SetHistoryStatusListener setHistoryStatusListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return setReadStatus(accessToken, id, false, setHistoryStatusListener, pushErrorListener);
    }

    /**
     * Builds one client and calls the read or unread endpoint for id; the task returns null
     * because only success or failure matters.
     */
    private Future<Void> setReadStatus(
            final String accessToken,
            final String id,
            final boolean status,
            final SetHistoryStatusListener setHistoryStatusListener,
            final PushErrorListener pushErrorListener) {
        return PushUtil.executeTask(
                () -> {
                    log.debug("Setting history status for " + id + " to " + (status ? "read" : "unread"));
                    final PnpClient client = this.createClient(okHttpClient, this.getFcmToken(), accessToken, this.getString(CacheKey.LastRegisteredUserId));
                    if (status) {
                        client.setHistoryStatusRead(id);
                    } else {
                        client.setHistoryStatusUnread(id);
                    }
                    return null;
                },
                result -> {
                    log.debug("Successfully set history status.");
                    if (setHistoryStatusListener != null) {
                        setHistoryStatusListener.onSetHistoryStatus();
                    }
                },
                error -> {
                    log.errorWithThrowable(error, "Failed to set history status.");
                    if (pushErrorListener != null) {
                        pushErrorListener.onPushError(error);
                    }
                }
        );
    }

    /**
     * Gets the push server's access token for the exchange token saved at login, from the token API on the
     * APIC domain (pnp.auth.TokenApi picks the member or non-member path). A non-member token is sent on
     * as "Bearer ...".
     */
    @Override
    @NonNull
    public Future<String> getAccessToken(@NonNull final PushAPIParameters params,
                            @NonNull final Function1<? super String, Unit> onSuccess,
                            @NonNull final Function1<? super Exception, Unit> onError) {
        return PushUtil.executeTask(
                () -> {
                    final ApiConfig.ApiConfigBuilder builder = new ApiConfig.ApiConfigBuilder();
                    builder.setHttpClient(okHttpClient);
                    // A base URL in params overrides the APIC domain; a null member type leaves
                    // the builder's own default.
                    builder.setBaseUrl(params.getBaseUrl() != null ? params.getBaseUrl() : apicDomain);
                    if (params.getMemberType() != null) builder.setMemberType(params.getMemberType());
                    final ApiConfig config = new ApiConfig(builder);
                    // An empty or null exchange token stops the job before any request is built.
                    if (TextUtils.isEmpty(params.getExchangeToken())) {
                        throw new IllegalArgumentException("Specify valid exchange token, it should not be null or empty");
                    }
                    final TokenApi api = new TokenApi(config);
                    // The token endpoint is called with an empty form POST; the exchange token
                    // goes raw in the Authorization header, replacing any Authorization value
                    // among the API's default headers.
                    final Request request = new Request.Builder()
                            .url(api.getBaseUrl().build())
                            .headers(api.getHeaders().build())
                            .header("Authorization", params.getExchangeToken())
                            .post(new FormBody.Builder().build())
                            .build();
                    // try-with-resources closes the response on every path. A missing or empty
                    // body becomes "{}" so JSON parsing cannot fail on it; a non-JSON body still
                    // throws.
                    try (Response response = okHttpClient.newCall(request).execute()) {
                        final String text = response.body() == null ? "" : response.body().string();
                        final JSONObject json = new JSONObject(text.isEmpty() ? "{}" : text);
                        // The error message prefers error_description, then error, then the raw
                        // body: a 401 with {"error":"invalid_grant"} gives "Access token request
                        // failed (401): invalid_grant".
                        if (!response.isSuccessful()) {
                            throw new IOException("Access token request failed (" + response.code() + "): "
                                    + json.optString("error_description", json.optString("error", text)));
                        }
                        // getString throws when access_token is absent, which fails the job. Only
                        // a MEMBER config returns the bare token; any other member type gets the
                        // "Bearer " prefix.
                        final String accessToken = json.getString("access_token");
                        return config.getMemberType() != MemberType.MEMBER ? "Bearer " + accessToken : accessToken;
                    }
                },
                accessToken -> {
                    log.debug("Successfully fetch access token.");
                    onSuccess.invoke(accessToken);
                },
                error -> {
                    log.errorWithThrowable(error, "Failed to fetch access token.");
                    onError.invoke(error);
                }
        );
    }

    /**
     * Reads the per-type filter map for the current token and cached user.
     */
    @Override
    @NonNull
    public Future<Map<String, FilterType>> getDenyType(
            @NonNull final String accessToken,
            @Nullable final GetDenyTypeListener denyTypeListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return PushUtil.executeTask(
                () -> {
                    log.debug("Getting deny types.");
                    return this.createClient(okHttpClient, this.getFcmToken(), accessToken, this.getString(CacheKey.LastRegisteredUserId))
                            .getDenyType()
                            .getPushTypes();
                },
                pushTypes -> {
                    log.debug("Successfully get push types.");
                    if (denyTypeListener != null) {
                        denyTypeListener.onGetDenyType(pushTypes);
                    }
                },
                error -> {
                    log.errorWithThrowable(error, "Failed to get push types.");
                    if (pushErrorListener != null) {
                        pushErrorListener.onPushError(error);
                    }
                }
        );
    }

    /**
     * Sends the whole pushTypes map in one call; the task returns null.
     */
    @Override
    @NonNull
    public Future<Void> setDenyType(
            @NonNull final String accessToken,
            @NonNull final Map<String, FilterType> pushTypes,
            @Nullable final SetDenyTypeListener setDenyTypeListener,
            @Nullable final PushErrorListener pushErrorListener) {
        return PushUtil.executeTask(
                () -> {
                    log.debug("Setting deny types.");
                    this.createClient(okHttpClient, this.getFcmToken(), accessToken, this.getString(CacheKey.LastRegisteredUserId))
                            .setDenyType(pushTypes);
                    return null;
                },
                result -> {
                    log.debug("Successfully set deny types.");
                    if (setDenyTypeListener != null) {
                        setDenyTypeListener.onSetDenyType();
                    }
                },
                error -> {
                    log.errorWithThrowable(error, "Failed to set deny types.");
                    if (pushErrorListener != null) {
                        pushErrorListener.onPushError(error);
                    }
                }
        );
    }

    /**
     * Returns an FCM instance bound to gcmSenderId without changing the options of a Firebase app
     * that already exists.
     */
    private static FirebaseInstanceId instanceId(Context context, String gcmSenderId) {
        final FirebaseOptions.Builder optionsBuilder = new FirebaseOptions.Builder().setGcmSenderId(gcmSenderId);
        FirebaseApp app;
        // With no Firebase app yet, a default app is created from the sender ID, the package name
        // as application ID and a fixed API key string.
        if (FirebaseApp.getApps(context).isEmpty()) {
            optionsBuilder.setApplicationId(context.getPackageName()).setApiKey("none");
            app = FirebaseApp.initializeApp(context, optionsBuilder.build());
        }
        else {
            // Otherwise the first existing app's application ID, project ID and API key are copied
            // into a separately named app, so the existing app's options stay untouched.
            // FirebaseApp.initializeApp rejects a name already in use, so this path expects to run
            // once per process.
            final FirebaseOptions options = FirebaseApp.getApps(context).get(0).getOptions();
            optionsBuilder
                    .setApplicationId(options.getApplicationId())
                    .setProjectId(options.getProjectId())
                    .setApiKey(options.getApiKey());
            app = FirebaseApp.initializeApp(context, optionsBuilder.build(), "RAKUTEN_PUSH_SDK");
        }
        return FirebaseInstanceId.getInstance(app);
    }

    /**
     * Every API call builds a fresh client. The domain is chosen per call from apiType, so
     * changing the API type affects the next request; the FCM token serves as the device ID.
     */
    @NonNull
    PnpClient createClient(@NonNull final OkHttpClient http, @NonNull final String fcmToken, @NonNull final String authToken,
            @Nullable final String userId){
        return PnpClient.builder()
                .okHttpClient(http)
                .domain(this.apiType == ApiType.PushManagerAPITypeAPIC ? this.apicDomain : this.raeDomain)
                .clientId(this.pnpClientId)
                .clientSecret(this.pnpClientSecret)
                .deviceId(fcmToken)
                .accessToken(authToken)
                .userId(userId).build();
    }

    /**
     * Blocking call that may hit the network and throws IOException on failure, which is why it is
     * only called inside task bodies.
     */
    @NonNull
    String getFcmToken() throws IOException {
        return this.firebaseInstanceId.getToken(this.gcmSenderId, "FCM");
    }

    /**
     * True only when userId equals the cached last user and previousToken equals fcmToken;
     * TextUtils.equals counts two nulls as equal. With cached user "u1", userId "u1" and both
     * tokens "t1" it is true; a changed token or a different user makes it false. A device never
     * registered has a null previousToken, so it never counts as registered.
     */
    boolean isDeviceRegistered(@Nullable String userId, @NonNull String fcmToken, @Nullable String previousToken) {
        return TextUtils.equals(userId, this.getString(CacheKey.LastRegisteredUserId)) &&
            TextUtils.equals(previousToken, fcmToken);
    }

    @Nullable
    private String previousDeviceId(String previousToken) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final String toHash = this.pnpClientId + "@android:" + previousToken;
            final byte[] sha = digest.digest(toHash.getBytes(Charset.defaultCharset()));
            return Base64.encodeToString(sha, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory value at once, so an immediate
     * getString sees it. A null value removes the key.
     */
    void putString(@NonNull String key, @Nullable String value) {
        this.pnpCache.edit().putString(key, value).apply();
    }

    /**
     * Absent keys read as null, which the registration logic treats as never set.
     */
    @Nullable
    String getString(@NonNull String key) {
        return this.pnpCache.getString(key, null);
    }

    /**
     * Preference keys for the registration cache; the fcm keys are written by register and
     * unregister, the cookie key by the constructor's listener.
     */
    private interface CacheKey {
        String RegisteredFcmToken = "fcm.last_registered_token";
        String LastRegisteredUserId = "fcm.last_registered_user_id";
        String DidRegisterOnce = "fcm.did_register_once";
        String DidUnregisterOnce = "fcm.did_unregister_once";
        String RegisteredRpCookie = "rat.last_registered_rp_cookie";
    }
}
