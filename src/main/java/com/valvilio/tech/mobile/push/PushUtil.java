/*
 * Gathers push helpers used across the package: a Google Play services availability check, a
 * background runner for Callables that delivers the result or error on the main thread, and
 * readers for boolean and string manifest meta-data. Tasks passed to executeTask share one worker
 * thread, so they run one at a time in submission order.
 */
package com.valvilio.tech.mobile.push;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Utility class for Push.
 */
public final class PushUtil {

    /**
     * Request code passed to the Play services error dialog for its activity result.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final ExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

    private PushUtil() {
    }

    /**
     * Check Google Play for devices and display an error dialog if possible.
     *
     * @param activity current activity, for error dialog if possible
     * @return if devices are supported
     */
    public static boolean checkPlayServices(@NonNull Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any non-success result returns false. The dialog is only shown when the error is one the
        // user can resolve.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    static <T> Future<T> executeTask(@NonNull final Callable<T> task,
                                     @Nullable final PushManager.SuccessListener<T> success,
                                     @Nullable final PushManager.ErrorListener error) {
        final FutureTask<T> future = new FutureTask<>(task);
        EXECUTOR_SERVICE.execute(() -> {
            try {
                // run executes the Callable on this worker thread, so get returns at once. If the
                // Callable threw, get throws an ExecutionException wrapping it, and that wrapper
                // is what the error listener receives.
                future.run();
                T result = future.get();
                // A task cancelled before it starts does nothing in run, and get then throws
                // CancellationException; the isCancelled checks keep both listeners silent in that
                // case.
                if (success != null && !future.isCancelled()) {
                    runOnUiThread(() -> success.onSuccess(result));
                }
            } catch (final Exception ex) {
                if (error != null && !future.isCancelled()) {
                    runOnUiThread(() -> error.onError(ex));
                }
            }
        });
        // The caller can cancel through the returned Future, or block on it instead of using
        // listeners.
        return future;
    }

    private static void runOnUiThread(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean metaBoolean(@NonNull Context context, @NonNull String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing key or a non-boolean value reads as false.
            return metaData != null && metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            // if we can't find it in the manifest, just assume it's false
            return false;
        }
    }

    @Nullable
    public static String metaString(@NonNull Context context, @NonNull String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // getString returns null for a missing key or a non-string value such as a number. A
            // found string is returned with surrounding whitespace trimmed.
            String result = metaData != null ? metaData.getString(key) : null;
            return result != null ? result.trim() : null;
        } catch (PackageManager.NameNotFoundException e) {
            // if we can't find it in the manifest, just assume it's not set
            return null;
        }
    }
}
