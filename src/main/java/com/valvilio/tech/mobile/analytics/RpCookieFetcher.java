/*
 * Supplies the "rp" cookie for the configured endpoint. It first looks in the process-wide default
 * cookie handler, and if the cookie is not there it sends a GET to the endpoint through a Volley
 * queue and reads the store again once the response arrives. The constructor installs the given
 * CookieManager as the JVM default CookieHandler, so the store that is read is the one that
 * responses handled through HttpURLConnection write into. One shared instance is normally obtained
 * through getInstance.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

@SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
public final class RpCookieFetcher {

    public interface RpCookieFetchingErrorListener {
        void onFetchError(@NonNull VolleyError error);
    }

    private static RpCookieFetcher instance;
    /**
     * Volley adds timeout × 2.0 to the timeout on each of up to 4 retries, so the attempts wait 10
     * s, 30 s, 90 s, 270 s and 810 s.
     */
    private final RetryPolicy rpCookieRetryPolicy =
            new DefaultRetryPolicy(10000, 4, 2.0F);
    private static final Logger LOG = new Logger();
    @NonNull
    private final RequestQueue queue;
    private String ratEndpoint;

    @VisibleForTesting
    public RpCookieFetcher(@NonNull RequestQueue queue,
                    @NonNull CookieManager defaultCookieManager, String ratEndpoint) {
        this.ratEndpoint = ratEndpoint;
        this.queue = queue;
        // The queue is started here, so requests added later are processed without any further
        // setup.
        this.queue.start();
        // This replaces the default handler for the whole process, and every later fetcher reads
        // from the same handler.
        CookieHandler.setDefault(defaultCookieManager);
    }

    private RpCookieFetcher(@NonNull Context context, String ratEndpoint) {
        this(Volley.newRequestQueue(context), new RpCookieManager(context), ratEndpoint);
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context and
     * endpoint.
     */
    public static RpCookieFetcher getInstance(@NonNull Context context, String ratEndpoint) {
        synchronized (RpCookieFetcher.class) {
            if (instance == null) {
                instance = new RpCookieFetcher(context, ratEndpoint);
            }
            return instance;
        }
    }

    /**
     * On a store hit the consumer runs synchronously on the caller's thread. Otherwise it runs
     * later from the Volley response callback, or the error listener runs instead.
     */
    public void getRpCookie(@NonNull RpCookieConsumer rpCookieConsumer,
                            @Nullable RpCookieFetchingErrorListener errListener) {
        HttpCookie rpCookie = getRpCookieFromStore();

        if (rpCookie == null) {
            loadRpCookieFromRat(rpCookieConsumer, errListener);
        } else {
            rpCookieConsumer.accept(rpCookie);
        }
    }

    @SuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    private void loadRpCookieFromRat(@Nullable RpCookieConsumer rpCookieConsumer,
                                     @Nullable RpCookieFetchingErrorListener errorListener) {
        RatRequest getRpRequest = new RatRequest.Builder(this.ratEndpoint)
                .method(Request.Method.GET)
                .onResponse(response -> {
                    // The response body is ignored and the cookie is read back from the store. If
                    // the response did not set "rp", the consumer receives null.
                    final HttpCookie rpCookie = getRpCookieFromStore();
                    if (rpCookieConsumer != null) {
                        rpCookieConsumer.accept(rpCookie);
                    }
                })
                .onError(error -> {
                    // The cause may be null, for example on a timeout.
                    LOG.debug("Rp cookie loading failed", error.getCause());
                    if (errorListener != null) {
                        errorListener.onFetchError(error);
                    }
                }).build();

        // The policy object is shared by every request this fetcher sends.
        getRpRequest.setRetryPolicy(rpCookieRetryPolicy);
        this.queue.add(getRpRequest);
    }

    @Nullable
    private HttpCookie getRpCookieFromStore() {
        final CookieHandler cookieHandler = CookieHandler.getDefault();
        // Any handler that is not a CookieManager yields null, which sends getRpCookie to the
        // network on every call.
        if (cookieHandler instanceof CookieManager) {
            final CookieManager defaultCookieManager = (CookieManager) cookieHandler;
            final List<HttpCookie> rpCookies = defaultCookieManager.getCookieStore()
                    .get(URI.create(this.ratEndpoint));

            for (HttpCookie rpCookie : rpCookies) {
                // The name is matched case-insensitively, and the first match in the store's list
                // is returned.
                if (rpCookie.getName().equalsIgnoreCase("rp")) {
                    return rpCookie;
                }
            }
        }
        return null;
    }
}
