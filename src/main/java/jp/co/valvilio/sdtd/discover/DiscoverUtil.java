/*
 * Static helpers for the discover feature. One shared worker thread runs Callables in the order
 * they are submitted and posts their results or errors back to the main thread. A DiscoverAppList
 * is Java-serialized to one file in the app's cache directory and read back from the same path.
 * Other helpers add a width to image URLs, decode bundled asset images into an ImageView, send
 * local broadcasts, and parse UTC timestamp strings for Gson.
 */
package jp.co.valvilio.sdtd.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import jp.co.valvilio.sdtd.discover.models.DiscoverApp;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;

/**
 * A class to hold some static utility methods.
 */
public class DiscoverUtil {

    private static final String LOG_TAG = DiscoverUtil.class.getSimpleName();

    /**
     * Every executeTask call shares this one worker thread, so a slow task delays all tasks queued
     * after it.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * File name inside Context.getCacheDir(); the cache writer and reader both build their path
     * from it.
     */
    private static final String APPLIST_CACHE_FILE_NAME = "discoverapplist";
    private static final String ASSET_IMG_FOLDER_PATH = "images/";

    /**
     * Executes a {@link Callable} in a background thread.<br/>
     * Tasks run one after another on a single thread; callbacks are posted to the main thread
     * and skipped if the task was cancelled.
     *
     * @param backgroundTask An implementation of {@link Callable}. The returned object gets
     *                       delegated to the callbacks.
     * @param onSuccess A callback which will be invoked with the result, if the task was executed
     *                  without exceptions.
     * @param onError A callback which will be invoked with the thrown exception, if any was thrown
     *                during {@link Callable#call()}.
     *
     * @return {@link FutureTask} instance holding a reference to the running task
     * @param <T> The type of the {@link Callable} result.
     */
    static <T> Future<T> executeTask(Callable<T> backgroundTask,
                                     final Response.Listener<T> onSuccess,
                                     final Response.Listener<Exception> onError) {

        // The FutureTask is run by hand inside the executor rather than submitted. This gives the
        // caller a cancellable handle, and any exception from call() is stored in the task and
        // rethrown by get().
        final FutureTask<T> task = new FutureTask<T>(backgroundTask);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs call() synchronously on the worker thread; if the task was cancelled
                    // before this point, run() does nothing and get() throws
                    // CancellationException, which lands in the catch block where the isCancelled
                    // checks suppress onError.
                    task.run();
                    final T result = task.get();
                    // Cancellation is checked here and again inside the posted Runnable, because
                    // the task can be cancelled after posting but before the main thread runs the
                    // callback.
                    if (onSuccess != null && !task.isCancelled()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!task.isCancelled()) {
                                    onSuccess.onResponse(result);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Unwraps ExecutionException so onError receives the callable's own exception,
                    // e.g. an IOException thrown in call() arrives as that IOException; if the
                    // cause is an Error rather than an Exception, the wrapper is passed instead.
                    final Exception e = ex instanceof ExecutionException
                                        && ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
                    if (onError != null && !task.isCancelled()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!task.isCancelled()) {
                                    onError.onResponse(e);
                                }
                            }
                        });
                    }
                }
            }
        });

        return task;
    }

    private static void runOnUiThread(Runnable r) {
        sHandler.post(r);
    }

    /**
     * Returns "" for null or empty input. For hosts containing those names the width becomes a
     * "=w" suffix, e.g. ".../abc=w100" with 300 gives ".../abc=w300". Any other host gets a query
     * parameter, e.g. ".../a.png" with 300 gives ".../a.png?width=300".
     */
    public static String getImageUrlByWidth(String imageUrl, int widthPx) {
        if(TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        String imageHost = Uri.parse(imageUrl).getHost();
        if (imageHost.contains("ggpht.com") || imageHost.contains("googleusercontent.com")) {
            //remove any existing =w suffix
            String baseUrl = (imageUrl.contains("=w"))? imageUrl.substring(0, imageUrl.lastIndexOf("=w")) : imageUrl;
            return baseUrl + "=w" + String.valueOf(widthPx);
        } else {
           return Uri.parse(imageUrl).buildUpon().appendQueryParameter("width", String.valueOf(widthPx)).toString();
        }
    }


    /**
     * The broadcast stays inside the app process; an extra is added only when its value is
     * non-null, so receivers see the key as absent rather than null.
     */
    public static void sendLocalBroadcast(Context context, String broadCastEventName, @Nullable String redirectTo, @Nullable String appName) {
        Intent intent = new Intent(broadCastEventName);
        if (redirectTo != null) {
            intent.putExtra("prStoreUrl", redirectTo);
        }
        if (appName != null) {
            intent.putExtra("prApp", appName);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Gson deserializer for UTC timestamps ending in a literal Z, with or without milliseconds;
     * both formats are set to GMT in the constructor.
     */
    static class DateDeserializer implements JsonDeserializer<Date> {

        private final DateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        private final DateFormat mLongFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

        public DateDeserializer() {
            mShortFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            mLongFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            final String dateString = json.getAsString();
            long time;
            try {
                // The format without milliseconds is tried first. For a string with milliseconds
                // it fails where it expects the literal Z but finds the dot, so that case always
                // falls through to the long format.
                time = mShortFormat.parse(dateString).getTime();
            } catch (ParseException firstFormatException) {
                try {
                    time = mLongFormat.parse(dateString).getTime();
                } catch (ParseException e) {
                    Log.w(LOG_TAG, "Unable to parse date: " + e.getMessage());
                    // An unparseable string yields a null Date for the field instead of aborting
                    // the whole Gson parse.
                    return null;
                }
            }
            return new Date(time);
        }
    }

    /**
     * Overwrites the cache file with the whole serialized list. Failures, including a
     * NotSerializableException from writeObject, are only logged, so the caller cannot tell
     * whether the write succeeded.
     */
    static void cacheAppList(Context context, DiscoverAppList appList) {
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(new FileOutputStream(getAppListCachePath(context)));
            os.writeObject(appList);
        }catch (Exception e) {
            Log.w(LOG_TAG, "Caching app list failed: " + e.getMessage());
        }finally {
            if(os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Error during closing cache stream: " + e.getMessage());
                }
            }
        }
    }

    private static String getAppListCachePath(Context context) {
        return context.getCacheDir() + "/" + APPLIST_CACHE_FILE_NAME;
    }

    /**
     * Returns null when the file is missing or unreadable. If it holds an object of another type,
     * it also returns null and deletes the file so later reads skip it.
     */
    public static DiscoverAppList getCachedAppListIfExists(Context context) {
        DiscoverAppList cachedAppList = null;
        ObjectInputStream is = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(getAppListCachePath(context));
            is = new ObjectInputStream(fis);
            final Object obj = is.readObject();
            if(obj instanceof DiscoverAppList) {
                cachedAppList = (DiscoverAppList) obj;
            } else {
                Log.w(LOG_TAG, "Reading app list form cache failed: Wrong object type!");
                // Closed before the delete; the second close in finally has no further effect on a
                // closed stream.
                is.close();
                final File file = new File(getAppListCachePath(context));
                file.delete();
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "Reading app list form cache failed: " + e.getMessage());
        }finally {
            // Closing the ObjectInputStream also closes fis. fis is closed on its own only when
            // the ObjectInputStream constructor failed, for example on an empty or corrupt file.
            if(is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Error during closing cache stream: " + e.getMessage());
                }
            } else if(fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Log.w(LOG_TAG, "Error during closing cache stream: " + e.getMessage());
                }
            }
        }
        return cachedAppList;
    }

    /**
     * Uses the last path segment of the alternative icon URL as a file name under the assets
     * "images/" folder, e.g. ".../icons/foo.png" opens "images/foo.png". The view is set directly,
     * so this must be called on the main thread.
     */
    public static void decodeBitmapFromAssets(Context context, DiscoverApp app, ImageView nativeImageview) {
        if(app.getAlternativeIconUrl() != null) {
            String[] imgUrl = app.getAlternativeIconUrl().split("/");

            String imgName = imgUrl[imgUrl.length - 1];
            // try-with-resources closes the asset stream; if the asset is missing, the error is
            // logged and the view is left unchanged.
            try (InputStream istr = context.getAssets().open(ASSET_IMG_FOLDER_PATH + imgName)) {
                Bitmap responseBitmap = BitmapFactory.decodeStream(istr);
                nativeImageview.setImageBitmap(responseBitmap);
            } catch (IOException e) {
                Log.w(LOG_TAG, "Error during opening image file from assets: " + e.getMessage());
            }
        }
    }
}
