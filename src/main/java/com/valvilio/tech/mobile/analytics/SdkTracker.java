/*
 * Turns the "_rem_install" event into a single JSON payload and hands it to an EventDelivery;
 * process returns false for every other event and sends nothing. The payload combines fixed
 * account and app ids, SDK and app info from SdkStaticInfo, the app version from MetaData, the OS
 * release and a timestamp in seconds. The production setup backs delivery with a RatBackend over a
 * SQLite queue, a 10-thread pool and a cache-less Volley queue. Building the tracker immediately
 * asks the delivery to schedule a send with no delay.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A package-private tracker that auto-tracks events that Android artifacts (like SDKs) are
 * interested in, eg. this tracks 'install' event. Do not make it public.
 */
@SuppressWarnings({"PMD.AtLeastOneConstructor", "PMD.UseConcurrentHashMap"})
@SuppressFBWarnings("EI_EXPOSE_REP2")
final class SdkTracker implements Tracker {

    // These are the key names in the outgoing payload; APP_INFO and SDK_INFO are nested under CP.
    private interface SdkRatKey {
        String EVENT = "etype";
        String ACCOUNT = "acc";
        String APP_NAME = "app_name";
        String APP_VER = "app_ver";
        String CP = "cp";
        String APP_INFO = "app_info";
        String SDK_INFO = "sdk_info";
        String MODULE_VERSION = "ver";
        String TIME_STAMP = "ts1";
        String AID = "aid";
        String OS = "mos";
    }

    private static final String DB_NAME = "database_analytics_sdk";
    private static final long ACCOUNT_ID = 477;
    // The event type sent in place of the incoming "_rem_install" name.
    private static final String APP_INTERNAL_INSTALL = "_rem_internal_install";
    private static final long APP_ID = 1;

    @NonNull
    private final SdkStaticInfo staticInfo;
    @NonNull
    private final EventDelivery eventDelivery;
    @NonNull
    private final Gson gson;

    private SdkTracker(@NonNull final Context context,
                       @NonNull final RequestQueue requestQueue,
                       @NonNull final String ratEndpoint) {
        // The delivery keeps its own database file, named by DB_NAME, and a 10-thread pool created
        // for this tracker.
        this(new RatBackend(ratEndpoint, new
                        SqlEventDatabase(context, DB_NAME),
                        Executors.newFixedThreadPool(10),
                        requestQueue),
                SdkStaticInfo.create(context));
    }

    @VisibleForTesting
    SdkTracker(@NonNull final EventDelivery delivery,
               @NonNull final SdkStaticInfo staticInfo) {
        this.eventDelivery = delivery;
        this.staticInfo = staticInfo;
        gson = new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, new JsonObjectSerializer())
                .disableHtmlEscaping()
                .create();
        // This runs in every constructor, including the test one, so a mocked delivery sees this
        // call.
        eventDelivery.scheduleDelivery(SchedulingStrategy.NO_DELAY);
    }

    static SdkTracker initialize(@NonNull final Context context,
                                 @NonNull final String ratEndpoint) {
        // NoCache stores no responses, so every request goes to the network.
        final Cache cache = new NoCache();
        final Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        // The queue must be started before use; nothing starts it later.
        requestQueue.start();
        return new SdkTracker(context, requestQueue, ratEndpoint);
    }

    @Override
    public boolean process(@NonNull Event event, @NonNull MetaData metaData) {

        Map<String, Object> params = new HashMap<>();

        // Only this exact, case-sensitive name is handled.
        if ("_rem_install".equals(event.name)) {
            // Get the parameters for the Analytics SDK event.
            params.put(SdkRatKey.EVENT, APP_INTERNAL_INSTALL);

            Map<String, Object> cp = new HashMap<>();
            // The values are taken from staticInfo as they are and serialized by Gson as part of
            // the nested map.
            cp.put(SdkRatKey.SDK_INFO, staticInfo.sdkInfo);
            cp.put(SdkRatKey.APP_INFO, staticInfo.appInfo);
            params.put(SdkRatKey.CP, cp);

            params.put(SdkRatKey.APP_VER, metaData.currentVersion);
            params.put(SdkRatKey.OS, "Android " + Build.VERSION.RELEASE);
            // Divide the timestamp by 1000 to send it in seconds instead of milliseconds.
            params.put(SdkRatKey.TIME_STAMP, event.time / 1000);
            params.put(SdkRatKey.APP_NAME, staticInfo.packageName);
            params.put(SdkRatKey.MODULE_VERSION, "6.3.1");
            params.put(SdkRatKey.ACCOUNT, ACCOUNT_ID);
            params.put(SdkRatKey.AID, APP_ID);

            // Hand the event parameters over for delivery.
            eventDelivery.send(gson.toJson(params));
            return true;
        }
        return false;
    }

    static String getEndpointUrl(@Nullable String ratEndpoint) {
        // A null or empty value falls back to the production URL; any other value is returned
        // unchanged.
        return (TextUtils.isEmpty(ratEndpoint)) ? RatEnvironment.PROD.url : ratEndpoint;
    }
}
