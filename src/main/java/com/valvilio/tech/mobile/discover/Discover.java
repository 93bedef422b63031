/*
 * Defines the public entry point as an abstract singleton. initialize builds one shared instance,
 * backed by a Volley request queue and an icon ImageLoader over a disk cache, and instance()
 * returns it afterwards. Callers must call initialize before instance(), which throws until the
 * singleton exists. The abstract methods declare tracking, dark-mode, endpoint and request
 * settings, and the asynchronous app-list fetch implemented by the concrete class created in
 * initialize. The two listener interfaces receive either the fetched list or the failure.
 */
package com.valvilio.tech.mobile.discover;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.concurrent.Future;

public abstract class Discover {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the size cap given to the icon disk cache.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    /**
     * Appended to the cache directory path, giving <cacheDir>/sdk_discover_icons.
     */
    private static final String ICON_CACHE_FOLDER = "/sdk_discover_icons";

    /**
     * <b>FOR INTERNAL USE ONLY.</b>
     */
    static boolean hasDebug = false;

    /**
     * Written only while holding the Discover.class lock, but read without it by instance().
     */
    private static Discover instance;

    public interface DiscoverListener {
        void onDiscoverResult(DiscoverAppList apps);
    }

    public interface DiscoverErrorListener {
        void onDiscoverError(Exception error);
    }

    /**
     * Initialize and get the Discover instance
     * @param context this value cannot be null.
     * @param applicationName this value cannot be null.
     * @param applicationRevision this value cannot be null.
     * @param serviceId this value cannot be null.
     * @return Discover The Discover instance.
     */
    public static Discover initialize(Context context, String applicationName, String applicationRevision, String serviceId) {
        synchronized (Discover.class) {
            // A repeated call gets the existing instance: its new arguments are ignored and no
            // second request queue is created.
            if (instance != null) {
                return instance;
            }
            // The queue is started before delegating, so the other overload receives a ready
            // queue; both overloads lock the same class monitor, and the nested lock is reentrant.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.start();
            return initialize(context, applicationName, applicationRevision, serviceId, requestQueue);
        }
    }

    /**
     * The method is for unit testing purpose only
     */
    @VisibleForTesting
    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    static Discover initialize(Context context, String applicationName, String applicationRevision, String serviceId, RequestQueue requestQueue) {
        synchronized (Discover.class) {
            // Checked again here because the test overload can be called directly with its own
            // queue.
            if (instance == null) {
                DiskImageCache cache = new DiskImageCache(new File(context.getCacheDir().getPath() + ICON_CACHE_FOLDER), DEFAULT_DISK_CACHE_SIZE);
                // Loads any entries already in the directory before the ImageLoader starts reading
                // from the cache.
                cache.initialize();
                instance = new RealDiscover(context, applicationName, applicationRevision, serviceId, requestQueue, new ImageLoader(requestQueue, cache));
            }
            return instance;
        }
    }

    /**
     * The method is not thread safe if the Discover singleton is not initialized before.
     */
    public static Discover instance() {
        // Throws rather than returning null, so a missing initialize call fails at the point of
        // access.
        if (instance == null) {
            throw new IllegalStateException("Ping is not initialized, call Discover#initialize before accessing Discover#instance");
        }
        return instance;
    }

    public static void setDebug(boolean enabled) {
        // The flag is static, so it applies package-wide, whether or not an instance exists.
        hasDebug = enabled;
    }

    public abstract void track(String eventTag);

    public abstract void disableDarkMode(boolean disableDarkMode);

    public abstract boolean isDarkModeDisabled();

    public abstract void setStaging(boolean enabled);

    public abstract void setSubscriptionKey(String subscriptionKey);

    public abstract void setBaseUrl(String baseUrl);

    public abstract Future<DiscoverAppList> getDiscoverResult(@Nullable DiscoverListener listener, @Nullable DiscoverErrorListener errorListener);

    public abstract void setRequestParameters(@Nullable String appName, @Nullable String appRev, @Nullable String lang);

    public abstract ImageLoader getImageLoader() throws IllegalStateException;
}
