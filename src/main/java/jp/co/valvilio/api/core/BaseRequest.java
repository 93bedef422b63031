/*
 * Collects a request's method, target, query and body parameters, and headers through setters, and
 * serves them to Volley through its overridden getters. The URL is built each time getUrl is
 * called, from whatever has been set by then. The answer body is decoded in the charset
 * ApiUtils.parseCharset picks and handed to the subclass's parseResponse(String). Any exception
 * there becomes an error response. The result goes only to a non-null listener.
 */
package jp.co.valvilio.api.core;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.valvilio.api.utils.ApiUtils;

/**
 * Volley request set up through setters: method, URL (whole, or domain and path), query and body
 * parameters and headers. The subclass turns the answer's text into its result.
 *
 * @param <T> the result
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    private int mMethod = Method.GET;
    private String mUrl;
    private String mDomain;
    private String mUrlPath;
    /**
     * Insertion order is kept, so query parameters appear in the order they were first set;
     * setting a key again keeps its place.
     */
    private final Map<String, String> mQueryParams = new LinkedHashMap<>();
    private final Map<String, String> mBodyParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new HashMap<>();

    public BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley's own method and URL are only placeholders; getMethod and getUrl read the fields
        // set later.
        super(Method.GET, null, errorListener);
        mListener = listener;
    }

    /** Turns the answer's text into the result. */
    protected abstract T parseResponse(String response) throws Exception;

    /** Decodes the answer in its charset and hands the text to {@link #parseResponse(String)}. */
    protected T parseResponse(NetworkResponse response) throws Exception {
        // The charset is passed by name. An unsupported name throws, and parseNetworkResponse
        // turns that into a ParseError.
        return parseResponse(new String(response.data, getResponseCharset(response).name()));
    }

    protected Charset getResponseCharset(NetworkResponse response) {
        return ApiUtils.parseCharset(response);
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    /** The whole URL; it takes the place of domain and path. */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public void setUrlPath(String urlPath) {
        mUrlPath = urlPath;
    }

    public void setQueryParam(String key, String value) {
        mQueryParams.put(key, value);
    }

    /** A null value leaves the parameter out. */
    public void setBodyParam(String key, Object value) {
        if (value == null) {
            mBodyParams.remove(key);
        } else {
            mBodyParams.put(key, String.valueOf(value));
        }
    }

    public void setHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public void removeHeader(String key) {
        mHeaders.remove(key);
    }

    @Override
    public String getUrl() {
        String base = mUrl;
        if (base == null && mDomain != null) {
            String path = mUrlPath == null ? "" : mUrlPath;
            base = mDomain.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
        }
        if (base == null) {
            // Falls back to the URL given to Volley's constructor, which is null here.
            return super.getUrl();
        }
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> param : mQueryParams.entrySet()) {
            // Query parameters set with a null value are left out of the URL.
            if (param.getValue() != null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map itself is returned, not a copy.
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() {
        return mBodyParams;
    }

    /** Adds this request to the queue. */
    public BaseRequest<T> queue(RequestQueue queue) {
        queue.add(this);
        return this;
    }

    @Override
    public BaseRequest<T> setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(parseResponse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
