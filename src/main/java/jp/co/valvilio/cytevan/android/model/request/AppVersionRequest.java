/*
 * Volley POST request whose URL comes from a string resource and whose JSON object response is
 * handed to the listener.
 */
package jp.co.valvilio.cytevan.android.model.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class AppVersionRequest extends Request {

    private final Response.Listener mListener;

    /**
     * url is a string resource id resolved through the context; the tag lets a caller cancel the
     * request with RequestQueue.cancelAll.
     */
    public AppVersionRequest(Context context, int url, String tag, Response.Listener listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, context.getString(url), errorListener);
        mListener = listener;
        setTag(tag);
    }

    @Override
    protected void deliverResponse(Object response) {
        // Receives the JSONObject built in parseNetworkResponse; the listener is untyped, so
        // callers must cast.
        mListener.onResponse(response);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Decoded with the platform default charset. If the body is not a single JSON object, this
        // returns an error Response carrying the parse failure.
        String json = new String(response.data);
        Response result = null;
        JSONObject object;

        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }

        // The success response carries the request's cache entry from getCacheEntry.
        result = Response.success(object, getCacheEntry());
        return result;
    }
}
