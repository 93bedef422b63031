package jp.co.valvilio.sdtd.discover;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.concurrent.Future;

import jp.co.valvilio.sdtd.discover.analytics.AnalyticsTracker;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

/**
 * Callers go through INSTANCE. Until initialize runs, INSTANCE is a placeholder on which every
 * method throws IllegalStateException.
 */
public abstract class DiscoverManager {
    /**
     * This is appended to the cache directory path, so the leading slash acts as the separator.
     */
    private final static String ICON_CACHE_FOLDER = "/sdk_discover_icons";
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes is the limit for the icon disk cache.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 5; // 5 MB
    /**
     * Static, so the flag applies to every manager, whether it is set before or after initialize.
     * DiscoverManagerImp uses it to log responses.
     */
    protected static boolean DEBUG = false;

    /**
     * Volatile so that a thread reading INSTANCE after another thread has called initialize sees
     * the new manager and not the placeholder.
     */
    public static volatile DiscoverManager INSTANCE = new DiscoverManagerNotInitialized();

    /**
     * The request queue created by the first initialize call and shared by later calls.
     */
    private static RequestQueue sDiscoverQueue;

    /**
     * Initialize {@link DiscoverManager} with the application package name,
     * the application installed build number and the device/product platform id.
     *
     * @param context             An application's context. This might be Activity or Service context.
     * @param applicationId       The application package name. For example: com.example.app.
     * @param applicationRevision The application installed build number on the device.
     *                            For example: 1.2.1.6787 or 1.3.1 .
     * @param serviceId           The devices/products using platform id.
     *                            For example: example-service
     * @see {@link #initialize(Context, String, String, String, RequestQueue, ImageLoader)}
     */
    public static DiscoverManager initialize(Context context, String applicationId,
                                             String applicationRevision, String serviceId) {
        // Passes null for both; the overload never reads these arguments.
        return initialize(context, applicationId, applicationRevision, serviceId, null, null);
    }

    /**
     * Initialize {@link DiscoverManager} with the application package name,
     * the application installed build number and the device/product platform id.
     * A {@link RequestQueue} is created on the first call and reused afterwards; a disk cached
     * {@link ImageLoader} is always created.
     *
     * @param context             An application's context. This might be Activity or Service context.
     * @param applicationId       The application package name. For example: com.example.app.
     * @param applicationRevision The application installed build number on the device.
     *                            For example: 1.2.1.6787 or 1.3.1 .
     * @param serviceId           The devices/products using platform id.
     *                            For example: example-service
     * @param queue               RequestQueue instance of this app. Currently not used.
     * @param imageLoader         ImageLoader instance of this app. Currently not used.
     */
    public static DiscoverManager initialize(Context context,
                                             String applicationId,
                                             String applicationRevision,
                                             String serviceId,
                                             @Nullable RequestQueue queue,
                                             @Nullable ImageLoader imageLoader) {
        // The queue is built once and a new image cache on every call, whatever queue and
        // imageLoader are passed. A repeated call replaces INSTANCE, and the earlier manager shares
        // the same queue.
        RequestQueue discoverQueue;
        synchronized (DiscoverManager.class) {
            if (sDiscoverQueue == null) {
                sDiscoverQueue = Volley.newRequestQueue(context);
                sDiscoverQueue.start();
            }
            discoverQueue = sDiscoverQueue;
        }

        DiskImageCache imageCache = new DiskImageCache(
                new File(context.getCacheDir().getPath() + ICON_CACHE_FOLDER),
                DEFAULT_DISK_CACHE_SIZE
        );
        imageCache.initialize();
        ImageLoader discoverImageLoader = new ImageLoader(discoverQueue, imageCache);

        // INSTANCE is assigned only after the queue, the loader and the manager are fully built.
        INSTANCE = new DiscoverManagerImp(context, applicationId, applicationRevision, serviceId, discoverQueue, discoverImageLoader);

        return INSTANCE;
    }

    /**
     * Static, so it affects all managers, including ones created later.
     */
    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * Set parameters to the URL request to get the App list from the server.
     *
     * @param applicationName    The application name (who is using the SDK). For example: com.example.app.
     * @param applicationRevision         The application installed build number on the device.
     *                           For example: 1.2.1.6787 or 1.3.1 .
     * @param applicationServiceId    The devices/products using platform id.
     *                           For example: example-service
     */
    public abstract void setRequestParameters(@Nullable String applicationName,
                                              @Nullable String applicationRevision,
                                              @Nullable String applicationServiceId);

    /**
     * Set the required subscription key for accessing the authenticated API from the server.
     *
     * @param subscriptionKey  The subscription key required by our APIs.
     */
    public abstract void setSubscriptionKey(String subscriptionKey);

    /**
     * Get the {@link AnalyticsTracker} for sending analytics events.
     *
     * @return the {@link AnalyticsTracker}.
     * @deprecated use {@link DiscoverManager#track(String)}
     */
    @Deprecated
    public abstract AnalyticsTracker getAnalyticsTracker();

    /**
     * Helper method to trigger an analytics event
     *
     * @param action is the action (or event) to be consumed by the tracking app.
     */
    public abstract void track(String action);

    /**
     * Enable/Disable the staging URL. You can start first then set the staging.
     *
     * @param isStaging true or false
     * @see AnalyticsTracker#setStaging(boolean)
     */
    public abstract void setStaging(boolean isStaging);

    /**
     * Set the base URL for calling the Discover app list.
     *
     * @param baseUrl is the URL that the Discover app list will be retrieved from
     */
    public abstract void setBaseUrl(String baseUrl);

    /**
     * Retrieve the list of Discover apps
     *
     * @param listener      is a listener that gets notified when the list of discover apps have been retrieved
     * @param errorListener is a listener that gets notified when an error was thrown
     *                      while retrieving the data
     * @return Future(can be used to cancel task on demand)
     */
    public abstract Future<DiscoverAppList> getDiscoverResult(
            @Nullable DiscoverListener listener,
            @Nullable DiscoverErrorListener errorListener);

    /**
     * Instantly creates and returns a {@link DiscoverPageFragment} instance.
     * Discover Page shows a list of recommended apps.
     *
     * @return {@link DiscoverPageFragment} instance.
     */
    public abstract Fragment newDiscoverPageFragment();

    /**
     * Returns {@link DiscoverSectionFragment} instance. You can
     * add this {@link DiscoverSectionFragment} into your application. This
     * {@link DiscoverSectionFragment} will show a horizontal list of recommended
     * apps.
     *
     * @return {@link DiscoverSectionFragment} instance.
     */
    public abstract Fragment newDiscoverySectionFragment();

    /**
     * Get the application level instance of {@link ImageLoader}.
     * This can reduce the volume consumption of the application.
     *
     * @return {@link ImageLoader} instance.
     */
    public abstract ImageLoader getImageLoader() throws IllegalStateException;

    /**
     * Receives the server list, a cached list from an earlier success, or the bundled offline
     * list.
     */
    public interface DiscoverListener {
        /**
         * Callback method that an discover response has been received from the server.
         *
         * @param response
         */
        void onDiscoverResult(DiscoverAppList response);
    }

    /**
     * Called only when the request failed, no cached list exists and the bundled list could not be
     * read or parsed.
     */
    public interface DiscoverErrorListener {
        /**
         * Callback method that an error has been occurred with the provided error code and optional
         * user-readable message.
         *
         * @param error
         */
        void onDiscoverError(Exception error);
    }
}
