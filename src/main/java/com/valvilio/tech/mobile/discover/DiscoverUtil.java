/*
 * Provides static helpers for three jobs: running a task on one background thread with its
 * callbacks delivered on the main thread, sending local broadcasts with optional store-URL and app
 * extras, and keeping the app list as a serialized file in the cache directory. executeTask
 * returns a Future that the caller can cancel, and cancelling suppresses the callbacks. Cache
 * reads and writes share one file path. Every failure in them is logged rather than thrown, and a
 * failed read returns null.
 */
package com.valvilio.tech.mobile.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class DiscoverUtil {

    private static final String LOG_TAG = "DiscoverUtil";
    private static final String APP_LIST_CACHE_FILE_NAME = "discoverapplist";
    /**
     * A single worker thread runs submitted tasks one after another, in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private DiscoverUtil() {}

    static <T> Future<T> executeTask(final Callable<T> callable, final Response.Listener<T> onSuccess, final Response.Listener<Exception> onError) {
        // Wrapping the callable in a FutureTask lets one object be run on the executor and also be
        // returned to the caller for get or cancel.
        final FutureTask<T> futureTask = new FutureTask<>(callable);
        EXECUTOR.execute(() -> {
            try {
                // run() stores the result or exception inside the task; get() then returns at
                // once, rethrows as ExecutionException, or throws CancellationException if the
                // task was cancelled first.
                futureTask.run();
                final T result = futureTask.get();
                // Cancellation is checked here before posting and again inside the posted
                // runnable, because cancel can be called between the post and the main thread
                // running it.
                if (onSuccess != null && !futureTask.isCancelled()) {
                    runOnUiThread(() -> {
                        if (!futureTask.isCancelled()) {
                            onSuccess.onResponse(result);
                        }
                    });
                }
            } catch (final ExecutionException ex) {
                // Unwraps the callable's own exception, so listeners see for example an
                // IOException instead of the wrapper; a cause that is an Error stays wrapped.
                final Exception exception = ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
                if (onError != null && !futureTask.isCancelled()) {
                    runOnUiThread(() -> {
                        if (!futureTask.isCancelled()) {
                            onError.onResponse(exception);
                        }
                    });
                }
            } catch (final CancellationException ex) {
                // No callback is made when cancelled.
                Log.d(LOG_TAG, "Cancelled execution");
            } catch (final InterruptedException ex) {
                Log.w(LOG_TAG, "Interrupted execution: ", ex);
            }
        });
        return futureTask;
    }

    private static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    @SuppressFBWarnings("ANDROID_BROADCAST")
    public static void sendLocalBroadcast(final Context context, final String eventName, @Nullable final String url, @Nullable final String app) {
        // The event name becomes the intent action, so only receivers registered with
        // LocalBroadcastManager for that action in this process get it; null extras are left out.
        final Intent intent = new Intent(eventName);
        if (url != null) {
            intent.putExtra("prStoreUrl", url);
        }
        if (app != null) {
            intent.putExtra("prApp", app);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static String getAppListCachePath(Context context) {
        // Always the same file under the cache directory, used by both the read and the write.
        return context.getCacheDir() + "/" + APP_LIST_CACHE_FILE_NAME;
    }

    @SuppressFBWarnings({"PATH_TRAVERSAL_IN", "OBJECT_DESERIALIZATION", "REC_CATCH_EXCEPTION"})
    @Nullable
    public static DiscoverAppList getCachedAppListIfExists(Context context) {
        DiscoverAppList result = null;
        ObjectInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(getAppListCachePath(context));
            inputStream = new ObjectInputStream(fileInputStream);
            final Object object = inputStream.readObject();
            // A file that holds any other serialized type is deleted, so later reads do not run
            // into it again.
            if (object instanceof DiscoverAppList) {
                result = (DiscoverAppList) object;
            } else {
                Log.w(LOG_TAG, "Reading app list form cache failed: Wrong object type!");
                // Closed before deleting; the finally block closes it again, which has no effect
                // on a stream that is already closed.
                inputStream.close();
                if(!(new File(getAppListCachePath(context)).delete())) {
                    Log.w(LOG_TAG, "Failed to delete cache file");
                }
            }
        } catch (Exception ex) {
            // A missing file, corrupt data or an unknown class all end up here and leave result
            // null.
            Log.w(LOG_TAG, "Reading app list form cache failed: " + ex.getMessage());
        } finally {
            try {
                // Closing the object stream also closes the file stream under it, so the file
                // stream is closed directly only when the object stream was never built.
                if (inputStream != null) {
                    inputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception iex) {
                Log.w(LOG_TAG, "Error during closing cache stream: " + iex.getMessage());
            }
        }
        return result;
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_OUT")
    static void cacheAppList(Context context, DiscoverAppList apps) {
        ObjectOutputStream objectOutputStream = null;
        try {
            // FileOutputStream truncates any existing file, so each call replaces the cached list;
            // if apps cannot be serialized, writeObject throws and the failure is only logged.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(getAppListCachePath(context)));
            objectOutputStream.writeObject(apps);
        } catch (Exception ex) {
            Log.w(LOG_TAG, "Caching app list failed: " + ex.getMessage());
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (Exception iex) {
                Log.w(LOG_TAG, "Error during closing cache stream: " + iex.getMessage());
            }
        }
    }
}
