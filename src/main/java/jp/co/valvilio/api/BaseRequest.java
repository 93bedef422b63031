package jp.co.valvilio.api;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.api.utils.ApiUtils;

import org.json.JSONException;

/**
 * Abstract class generating API request.
 *
 * @param <T> response object
 */
public abstract class BaseRequest<T> extends Request<T> {

    /**
     * These are seconds, the same unit as mTtl and mSoftTtl, which buildCacheEntry multiplies by
     * 1000.
     */
    public static final long MIN = 60L;
    public static final long HOUR = 3600L;
    public static final long DAY = 86400L;
    private long mTtl = 0L;
    private long mSoftTtl = 0L;

    @NonNull
    protected final Response.Listener<T> mListener;
    @NonNull
    protected final Settings mSettings;
    
    /**
     * Caching strategy type {@link CachingStrategy}
     */
    private CachingStrategy mCachingStrategy = CachingStrategy.SERVER;
    
    private Priority mPriority = Priority.NORMAL;

    private String mCacheKey;
    private NetworkResponse networkResponse = null;

    protected boolean mDelivered = false;
    private String mCacheKeySuffix = "";
    protected final String TAG = getClass().getSimpleName();

    protected BaseRequest(@NonNull Settings settings, @NonNull Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        // Volley receives the bare settings URL here. GET params are added later by the getUrl
        // override.
        super(settings != null ? settings.getMethod() : Method.GET, settings != null ? settings.getUrl() : null, errorListener);
        mSettings = settings;
        mListener = listener;
    }

    /**
     * Parse the response to build the object.<br/>
     * Compatible with Volley. See {@link Request#parseNetworkResponse(NetworkResponse)}.
     *
     * @param response content of http response
     * @return instance of target Object
     * @throws VolleyError when the response cannot be handled
     * @throws JSONException when json response is invalid
     */
    @Nullable
    protected abstract T parseBody(@NonNull String response) throws VolleyError, JSONException;

    /**
     * Convert response to String based on charset.<br/>
     * Compatible with Volley. See {@link Request#parseNetworkResponse(NetworkResponse)}.
     * <p>This is defined as an extracted method separate from {@link #parseBody(String)}
     * so that it can be overridden.
     *
     * @param response content of http response
     * @return converted string content
     * @throws UnsupportedEncodingException when unsupported charset is given
     */
    protected String decodeBody(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, getCharset(response).name());
    }

    /**
     * (Optional) This method is suitable for handling special headers in response,
     * especially when decoding the body.
     * <p>Compatible with Volley. See {@link Request#parseNetworkResponse(NetworkResponse)}.
     *
     * @param response content of http response
     */
    protected void onResponseReceived(NetworkResponse response) throws VolleyError {
    }
    
    /**
     * get Charset
     *
     * @param response content of http response
     * @return parsed Charset object.
     */
    protected Charset getCharset(@NonNull NetworkResponse response) {
        return ApiUtils.parseCharset(response);
    }

    /**
     * Builds the cache entry for the response according to the caching strategy.
     */
    protected Cache.Entry buildCacheEntry(NetworkResponse response) {
        Cache.Entry entry = null;

        // caching strategy
        if (mCachingStrategy != CachingStrategy.NEVER) {

            // Server headers are used only under SERVER and only if Expires or Cache-Control is
            // present. Otherwise SERVER falls through to the custom TTL, as MANUAL always does.
            boolean useHeaderStrategy
                    = mCachingStrategy == CachingStrategy.SERVER
                    && (response.headers.get("Expires") != null
                    || response.headers.get("Cache-Control") != null);

            if (useHeaderStrategy) {
                // Parse cache settings from http header
                entry = HttpHeaderParser.parseCacheHeaders(response);

            } else if (mTtl != 0L || mSoftTtl != 0L) {
                // Create custom TTL if set
                long now = System.currentTimeMillis();

                entry = new Cache.Entry();
                entry.data = response.data;
                entry.etag = null;
                // TTLs in seconds become absolute millisecond deadlines. For example, mSoftTtl =
                // MIN (60) gives softTtl = now + 60000.
                entry.softTtl = now + mSoftTtl * 1000L;
                entry.ttl = now + mTtl * 1000L;
                // No etag or server date is recorded for an entry built from a custom TTL.
                entry.serverDate = 0L;
                entry.responseHeaders = response.headers;
            }
        }

        // A null entry means Volley stores nothing. This happens under NEVER, or when no usable
        // headers exist and both TTLs are zero.
        return entry;
    }

    @Override
    public void deliverError(VolleyError error) {
        // The flag is set before forwarding, so it stays true even if the error listener throws.
        mDelivered = true;
        super.deliverError(error);
    }

    @Override
    public void deliverResponse(final T response) {
        mDelivered = true;
        // A null listener drops the response, but mDelivered is still set.
        if (mListener != null) {

            mListener.onResponse(response);
        }
    }

    @Override
    public synchronized String getCacheKey() {
        // Cache this key to prevent from calculating multiple times
        if (mCacheKey == null) {
            // The key is computed once, under the lock. Suffix or URL changes after the first call
            // do not alter it.
            mCacheKey = super.getCacheKey() + mCacheKeySuffix;
        }

        return mCacheKey;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mSettings != null ? mSettings.getHeaders() : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Empty post params fall back to the Request default rather than an empty map.
        return (mSettings != null && !mSettings.getPostParams().isEmpty())
                ? mSettings.getPostParams() : super.getParams();
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public String getUrl() {
        if (mSettings != null) {
            // Rebuilt on every call from the current settings. appendQueryParameter encodes each
            // key and value. HashMap iteration leaves the parameter order unspecified.
            Uri.Builder builder = Uri.parse(mSettings.getUrl()).buildUpon();

            // Bind query params from settings
            for (String key : mSettings.getGetParams().keySet()) {
                builder.appendQueryParameter(key, mSettings.getGetParams().get(key));
            }

            return builder.build().toString();
        }

        return super.getUrl();
    }

    @Override
    @Nullable
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            networkResponse = response;
            // Runs before decoding, so a subclass can read headers or reject the response with a
            // VolleyError.
            onResponseReceived(response);

            // The cache entry is built only after parsing succeeds, so a failed parse caches
            // nothing.
            return Response.success(parseBody(decodeBody(response)), buildCacheEntry(response));

        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Json Syntax Exception", e);
            return Response.error(new ParseError(e));

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception", e);
            return Response.error(new ParseError(e));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "String encoding Exception", e);
            return Response.error(new ParseError(e));

        } catch (VolleyError e) {
            Log.e(TAG, e.toString());
            return Response.error(e);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, e.toString());
            return Response.error(new VolleyError(e));
        }
    }

    /**
     * NEVER never caches. SERVER prefers response headers, then the custom TTL. MANUAL uses only
     * the custom TTL.
     */
    public enum CachingStrategy {
        NEVER, SERVER, MANUAL
    }

    /**
     * Default settings of http request.
     */
    public static class Settings {

        protected int method;
        protected Map<String, String> header = new HashMap<>();
        protected String url;
        protected Map<String, String> getParams = new HashMap<>();
        protected Map<String, String> postParams = new HashMap<>();

        /**
         * Creates request settings.
         *
         * @param method HTTP request method
         * @param url    URL for request
         */
        public Settings(int method, String url) {
            setUrl(url);
            setMethod(method);
        }

        public int getMethod() {
            return method;
        }
        
        public void setMethod(int method) {
            this.method = method;
        }

        /**
         * Set URL for request
         *
         * @param url request URL
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Set request header.
         *
         * @param key   header key
         * @param value header value
         */
        public void setHeader(@NonNull String key, @Nullable String value) {
            // Null means removal, so the header map never holds null values.
            if (value == null) {
                // Remove value null
                removeHeader(key);
            } else {
                header.put(key, value);
            }
        }

        public String getUrl() {
            return url;
        }

        /**
         * Remove header for known key.
         *
         * @param key header key
         */
        public void removeHeader(String key) {
            header.remove(key);
        }

        /**
         * These are read-only views. Callers cannot modify them, but later setter changes show
         * through.
         */
        public Map<String, String> getHeaders() {
            return Collections.unmodifiableMap(header);
        }

        public Map<String, String> getGetParams() {
            return Collections.unmodifiableMap(getParams);
        }

        public Map<String, String> getPostParams() {
            return Collections.unmodifiableMap(postParams);
        }
    }
}
