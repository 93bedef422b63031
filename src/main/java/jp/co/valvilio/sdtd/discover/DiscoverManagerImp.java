/*
 * Holds the settings for fetching the Discover list and runs the fetch with a fallback chain. The
 * setters change fields that the background task reads when it runs. The task builds a
 * DiscoverAppListRequest, queues it on the shared RequestQueue and waits up to 10 seconds. A
 * successful list is cached and then passed to the listener. On failure the cached list is used if
 * present, otherwise a bundled asset JSON chosen by device language, and only if that also fails
 * is the error listener called; the IS_OFFLINE system property records which source served the
 * result.
 */
package jp.co.valvilio.sdtd.discover;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.discover.analytics.AnalyticsTracker;
import jp.co.valvilio.sdtd.discover.models.DiscoverApp;
import jp.co.valvilio.sdtd.discover.models.DiscoverAppList;
import jp.co.valvilio.sdtd.discover.ui.DiscoverPageFragment;
import jp.co.valvilio.sdtd.discover.ui.DiscoverSectionFragment;

/**
 * Default {@link DiscoverManager} implementation.
 */
class DiscoverManagerImp extends DiscoverManager {
    private static final String LOG_TAG = DiscoverManagerImp.class.getSimpleName();
    private static final String DISCOVER_OFFLINE_EN_JSON = "json/discover_offline_apps_en.json";
    private static final String DISCOVER_OFFLINE_JA_JSON = "json/discover_offline_apps_ja.json";
    /**
     * Created in the constructor and exposed only through the deprecated getAnalyticsTracker;
     * track() does not use it.
     */
    private AnalyticsTracker mAnalyticsTracker;

    private Context mContext;
    private String mBaseUrl;
    private String mSubscriptionKey;
    private String mApplicationId;
    private String mApplicationRevision;
    private String mServiceId;
    private RequestQueue mQueue;
    private ImageLoader mImageLoader;

    /**
     * initialize passes a queue it has created, and a null mQueue is what makes assertInitialized
     * throw.
     */
    public DiscoverManagerImp(Context context,
                   String applicationId,
                   String applicationRevision,
                   String serviceId,
                   RequestQueue queue,
                   ImageLoader imageLoader) {
        mContext = context;
        mApplicationId = applicationId;
        mApplicationRevision = applicationRevision;
        mServiceId = serviceId;
        mQueue = queue;
        mImageLoader = imageLoader;

        // The production URL and a key of "" stay in force until setStaging, setBaseUrl or
        // setSubscriptionKey change them.
        mBaseUrl = DiscoverConfig.BASE_URL_PROD;
        mSubscriptionKey = "";

        initializeTracker();
    }

    /**
     * A null argument leaves the current value unchanged, so a caller can update a single segment
     * on its own.
     */
    public void setRequestParameters(@Nullable String applicationId,
                                     @Nullable String applicationRevision,
                                     @Nullable String serviceId) {
        if (applicationId != null) {
            mApplicationId = applicationId;
        }

        if (applicationRevision != null) {
            mApplicationRevision = applicationRevision;
        }

        if (serviceId != null) {
            mServiceId = serviceId;
        }
    }

    public void setSubscriptionKey(String subscriptionKey) {
        mSubscriptionKey = subscriptionKey;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return mAnalyticsTracker;
    }

    /**
     * Sends the action as a local broadcast through DiscoverUtil, with both extras null.
     */
    public void track(String action) {
        DiscoverUtil.sendLocalBroadcast(mContext, action, null, null);
    }

    /**
     * Staging only rewrites mBaseUrl, so a later setBaseUrl overrides it and a later setStaging
     * overrides a custom URL.
     */
    public void setStaging(boolean isStaging) {
        setBaseUrl(isStaging ? DiscoverConfig.BASE_URL_STG : DiscoverConfig.BASE_URL_PROD);
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public Future<DiscoverAppList> getDiscoverResult(final @Nullable DiscoverListener listener, final @Nullable DiscoverErrorListener errorListener) {
        // Fails fast on the calling thread before any task is scheduled.
        assertInitialized();
        Callable<DiscoverAppList> backgroundTask = new Callable<DiscoverAppList>() {
            @Override
            public DiscoverAppList call() throws Exception {
                // The RequestFuture serves as both success and error listener, so get() either
                // returns the parsed list or throws with the Volley error wrapped.
                RequestFuture<DiscoverAppList> future = RequestFuture.newFuture();
                // The fields are read inside call(), when the task runs, so a setter called after
                // getDiscoverResult but before execution still takes effect.
                DiscoverAppListRequest.Builder builder = new DiscoverAppListRequest
                        .Builder(mApplicationId, mApplicationRevision, mServiceId)
                        .setBaseUrl(mBaseUrl)
                        .setSubscriptionKey(mSubscriptionKey);

                DiscoverAppListRequest request = builder.build(future, future);

                request.queue(mQueue);

                // Blocks the worker thread for at most 10 seconds; a timeout throws like a network
                // failure and so takes the same fallback path.
                return future.get(10, TimeUnit.SECONDS);
            }
        };

        // The first listener receives the fetched list and the second receives the exception the
        // task threw; the returned Future lets the caller cancel.
        return DiscoverUtil.executeTask(backgroundTask, new Response.Listener<DiscoverAppList>() {
            @Override
            public void onResponse(DiscoverAppList response) {
                if (DEBUG) {
                    Log.d(LOG_TAG, "Check result: " + response);
                }
                // The fresh list is cached before the listener runs, so a later failed fetch can
                // fall back on it.
                DiscoverUtil.cacheAppList(mContext, response);

                //expose the offline state as a system property
                System.setProperty("IS_OFFLINE","0");

                if (listener != null) {
                    listener.onDiscoverResult(response);
                }
            }
        }, new Response.Listener<Exception>() {
            @Override
            public void onResponse(Exception response) {
                // Fallback order: the cached list first, then the bundled asset, and the error
                // listener only when both give nothing.
                if (DiscoverUtil.getCachedAppListIfExists(mContext) == null) {

                    //expose the offline state as a system property
                    System.setProperty("IS_OFFLINE","1");

                    // IS_OFFLINE is set to "1" only on this asset path; both the fresh and the
                    // cached results set it to "0".
                    DiscoverAppList discList = parseLocalResponse();
                    if (discList != null) {
                        if (listener != null) {
                            listener.onDiscoverResult(discList);
                        }
                    } else if (errorListener != null) {
                        errorListener.onDiscoverError(response);
                    }
                } else {

                    //expose the offline state as a system property
                    System.setProperty("IS_OFFLINE","0");

                    if (listener != null) {
                        // The cache is read a second time here rather than reusing the value from
                        // the null check.
                        listener.onDiscoverResult(DiscoverUtil.getCachedAppListIfExists(mContext));
                    }
                }
            }
        });
    }

    /**
     * Reads the bundled list, parses it like a server response and drops the host app's own entry.
     * It returns null if the asset cannot be read or parsed.
     */
    private DiscoverAppList parseLocalResponse() {

        String jsonResponse;
        try {
            InputStream is;
            //check language
            String language = Locale.getDefault().getLanguage();
            // Only "ja" selects the Japanese file; every other language code gets the English one.
            if (language.equals("ja")) {

                //Discover local JSON Ja
                is = mContext.getAssets().open(DISCOVER_OFFLINE_JA_JSON);
            } else {

                //Discover local JSON En
                is = mContext.getAssets().open(DISCOVER_OFFLINE_EN_JSON);
            }

            // The whole asset is read into one buffer sized by available() and decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonResponse = new String(buffer,"UTF-8");
        } catch (IOException e) {
            Log.w(LOG_TAG,"Error during reading JSON from assets" + e.getMessage());
            return null;
        }

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DiscoverUtil.DateDeserializer())
                .create();

        Type listType = new TypeToken<List<DiscoverApp>>() {
        }.getType();

        List<DiscoverApp> services = null;

        try {
            // Uses the same HTML decoding and Date adapter as DiscoverAppListRequest, so both
            // sources yield the same model; any parse error is logged and treated as no data.
            services = gson.fromJson(Html.fromHtml(jsonResponse).toString(), listType);
        } catch (Exception e) {
            Log.w(LOG_TAG,"Error while parsing JSON" + e.getMessage());
        }

        if (services == null) {
            return null;
        }

        //Package name of the host app, which is removed from the list
        String appName = mContext.getApplicationContext().getPackageName();

        // Removal goes through the iterator so the list can shrink during the loop. For example,
        // with host package com.example.app, every entry whose appId equals it is dropped.
        Iterator iter = services.iterator();

        while(iter.hasNext()){
            DiscoverApp disc = (DiscoverApp) iter.next();
            if(disc.getAppId().equals(appName)) {
                iter.remove();
            }
        }

        return DiscoverAppList.of(services);
    }

    @Override
    public Fragment newDiscoverPageFragment() {
        // Fragment creation does not touch this manager's fields, so it needs no initialization
        // check.
        return DiscoverPageFragment.newInstance().build();
    }

    @Override
    public Fragment newDiscoverySectionFragment() {
        return DiscoverSectionFragment.newInstance().build();
    }

    @Override
    public ImageLoader getImageLoader() throws IllegalStateException {
        // The initialization check comes first, so a missing queue reports that error rather than
        // the ImageLoader message.
        assertInitialized();
        if (mImageLoader == null) {
            throw new IllegalStateException("ImageLoader wasn't set when DiscoverManager.INSTANCE.initialize() was called.");

        } else {
            return mImageLoader;
        }
    }

    /**
     * mQueue is the only field used to judge initialization.
     */
    private void assertInitialized() throws IllegalStateException {
        if (mQueue == null) {
            throw new IllegalStateException("DiscoverManager isn't initialized.");
        }
    }

    private void initializeTracker() {
        mAnalyticsTracker = new AnalyticsTracker.Builder(mContext).build();
    }
}
