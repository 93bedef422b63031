/*
 * Fetches the list of cross-promoted apps over the network through a Volley request queue, and
 * falls back to a stored list or a bundled asset list when that fails. The request parameters,
 * base URL and subscription key are mutable fields read each time getDiscoverResult builds its
 * request, so setters must run before a fetch to affect it. Each outcome goes to an optional
 * listener and is also recorded in the IS_OFFLINE system property, set to "1" only when no stored
 * list exists after a failure. parseLocalResponse reads a locale-specific asset, parses it with
 * Gson and removes the host app's own entry.
 */
package com.valvilio.tech.mobile.discover;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valvilio.tech.mobile.discover.models.DiscoverApp;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of Discover Class. Make a network call to fetch the cross-promotion apps and maps
 * to the {@link DiscoverApp} objects for use in your app.
 */
@SuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
class RealDiscover extends Discover {
    private static final String LOG_TAG = RealDiscover.class.getSimpleName();
    /**
     * Bundled offline lists; the Japanese file is chosen only when the default locale's language
     * is exactly "ja", and every other language uses the English file.
     */
    private static final String DISCOVER_OFFLINE_EN_JSON = "json/discover_offline_apps_en.json";
    private static final String DISCOVER_OFFLINE_JA_JSON = "json/discover_offline_apps_ja.json";
    private final Context context;
    /**
     * Not final so setRequestParameters can replace them after construction; each fetch reads the
     * current values when it builds its request.
     */
    private String applicationId;
    private String applicationRevision;
    private String serviceId;
    private String subscriptionKey;
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;
    /**
     * Defaults to false; this class only stores it and reports it back through isDarkModeDisabled.
     */
    private boolean isDarkModeDisabled;
    private String baseUrl;

    /**
     * Create a new instance.
     *
     * @param context is the context of the app
     * @param applicationId is the application id
     * @param applicationRevision is the application revision
     * @param serviceId is the service id
     * @param requestQueue is the volley RequestQueue
     * @param imageLoader is the volley ImageLoader
     */
    public RealDiscover(Context context, String applicationId, String applicationRevision,
                        String serviceId, RequestQueue requestQueue, ImageLoader imageLoader) {
        this.context = context;
        this.applicationId = applicationId;
        this.applicationRevision = applicationRevision;
        this.serviceId = serviceId;
        this.requestQueue = requestQueue;
        this.imageLoader = imageLoader;
        this.baseUrl = "https://api.apps.global.valvilio.com/discover/";
        this.subscriptionKey = "";
    }

    @Override
    public void setRequestParameters(
            @Nullable String applicationId,
            @Nullable String applicationRevision,
            @Nullable String serviceId) {
        // A null argument leaves the current value in place, so one parameter can be changed
        // alone, e.g. setRequestParameters(null, "2", null) replaces only the revision.
        if (applicationId != null) {
            this.applicationId = applicationId;
        }

        if (applicationRevision != null) {
            this.applicationRevision = applicationRevision;
        }

        if (serviceId != null) {
            this.serviceId = serviceId;
        }
    }

    @Override public void setSubscriptionKey(String subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }

    @Override public void track(String action) {
        // Only the action is forwarded; both trailing arguments are passed as null.
        DiscoverUtil.sendLocalBroadcast(context, action, null, null);
    }

    @Override public void setStaging(boolean enabled) {
        // Writes the same field as setBaseUrl, so whichever of the two is called last decides the
        // URL used by the next fetch.
        setBaseUrl(enabled ?
                "https://api.apps.global.valvilio.com/stg/discover/" :
                "https://api.apps.global.valvilio.com/discover/");
    }

    @Override public void disableDarkMode(boolean enabled) {
        this.isDarkModeDisabled = enabled;
    }

    @Override public boolean isDarkModeDisabled() {
        return isDarkModeDisabled;
    }

    @Override public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    @Override
    public Future<DiscoverAppList> getDiscoverResult(@Nullable final DiscoverListener listener,
                                                     @Nullable final DiscoverErrorListener errorListener) {
        // Runs on the calling thread before any task is started, so a missing request queue throws
        // IllegalStateException to the caller directly.
        assertInitialized();
        return DiscoverUtil.executeTask(() -> {
            // The RequestFuture is passed as both the success and the error listener of the
            // request, so get below blocks until Volley delivers either outcome.
            RequestFuture<DiscoverAppList> future = RequestFuture.newFuture();
            DiscoverAppListRequest request = new DiscoverAppListRequest.Builder(applicationId,
                    applicationRevision, serviceId)
                    .setBaseUrl(baseUrl)
                    .setSubscriptionKey(subscriptionKey).build(future, future);
            request.queue(requestQueue);

            // Waits at most 10 seconds; a timeout, interruption or request error ends this task
            // with an exception instead of a result.
            return future.get(10L, TimeUnit.SECONDS);
        }, result -> {
            if (hasDebug) {
                Log.d(LOG_TAG, "Check result: " + result);
            }

            // The network result is handed to DiscoverUtil.cacheAppList before the listener sees
            // it; the error branch below consults DiscoverUtil.getCachedAppListIfExists when
            // choosing its fallback.
            DiscoverUtil.cacheAppList(context, result);
            System.setProperty("IS_OFFLINE", "0");
            if (listener != null) listener.onDiscoverResult(result);
        }, e -> {
            // Fallback order after a failure: a stored list first, then the bundled asset list,
            // and errorListener receives the original exception only if parsing the asset also
            // returns null.
            if (DiscoverUtil.getCachedAppListIfExists(context) == null) {
                // Return `offlineAppList` only if there's no cached discoverAppList
                System.setProperty("IS_OFFLINE", "1");
                final DiscoverAppList discoverAppList = parseLocalResponse();
                if (discoverAppList != null) {
                    if (listener != null) listener.onDiscoverResult(discoverAppList);
                } else {
                    if (errorListener != null) errorListener.onDiscoverError(e);
                }
            } else {
                // Serving the stored list counts as online, so IS_OFFLINE is "0" here just as
                // after a network success.
                System.setProperty("IS_OFFLINE", "0");
                if (listener != null) {
                    listener.onDiscoverResult(DiscoverUtil.getCachedAppListIfExists(context));
                }
            }
        });
    }

    // Returns the parsed response.
    @Nullable
    DiscoverAppList parseLocalResponse() {
        final String jsonString;

        try {
            // READ the json from assets
            int size;
            InputStream is;
            if (Locale.getDefault().getLanguage().equals("ja")) {
                is = context.getAssets().open(DISCOVER_OFFLINE_JA_JSON);
            } else {
                is = context.getAssets().open(DISCOVER_OFFLINE_EN_JSON);
            }

            // The buffer is sized from available() and filled with one read call; size holds the
            // byte count that call returned and is used only in the log line.
            byte[] buffer = new byte[is.available()];
            size = is.read(buffer);
            is.close();

            //convert byte to string
            jsonString = new String(buffer, StandardCharsets.UTF_8);
            Log.d(LOG_TAG, "Read buffer size: " + size);
        } catch (IOException ex) {
            Log.w(LOG_TAG, "Error during reading JSON from assets" + ex.getMessage());

            // Any asset I/O failure returns null, which getDiscoverResult treats as having no
            // offline list and reports through errorListener.
            return null;
        }

        // PARSE STRING TO DiscoverAppList MODEL
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        // The TypeToken keeps the generic element type so Gson builds DiscoverApp objects, which
        // means the asset must hold a JSON array rather than an object.
        final Type objectsType = new TypeToken<List<DiscoverApp>>() {
        }.getType();

        List<DiscoverApp> appListData = null;
        try {
            // The text first goes through Html.fromHtml, so HTML entities in it are decoded before
            // Gson parses it; any parse exception is logged and leaves appListData null.
            appListData = gson.fromJson(Html.fromHtml(jsonString).toString(), objectsType);
        } catch (Exception e) {
            Log.w(LOG_TAG, "Error while parsing JSON" + e.getMessage());
        }

        // Exclude the current app from the list
        if (appListData != null) {
            // Iterator.remove deletes matches during traversal; an entry is dropped when its appId
            // equals the host app's package name, so the running app is not listed among its own
            // promotions.
            final Iterator<DiscoverApp> discoverAppIterator = appListData.iterator();
            while (discoverAppIterator.hasNext()) {
                final DiscoverApp nextItem = discoverAppIterator.next();
                if (nextItem.getAppId().equals(context.getApplicationContext().getPackageName())) {
                    discoverAppIterator.remove();
                }
            }
            // An asset whose only entry is the host app yields an empty DiscoverAppList here, not
            // null.
            return DiscoverAppList.of(appListData);
        } else {
            return null;
        }
    }

    @Override
    public ImageLoader getImageLoader() throws IllegalStateException {
        assertInitialized();
        // The constructor accepts imageLoader as given, so it can be null even when a request
        // queue exists; this turns that case into a descriptive IllegalStateException.
        if (imageLoader == null) {
            throw new IllegalStateException(
                    "ImageLoader wasn't set when Discover.initialize() was called.");
        }
        return imageLoader;
    }

    private void assertInitialized() throws IllegalStateException {
        // requestQueue is final and set only in the constructor, so null here means the instance
        // was built without one.
        if (requestQueue == null) {
            throw new IllegalStateException("Discover isn't initialized.");
        }
    }
}
