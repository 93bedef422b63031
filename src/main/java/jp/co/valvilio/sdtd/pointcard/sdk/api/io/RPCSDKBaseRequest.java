/*
 * Base class for token-authenticated API requests. The constructor copies the client's domain and
 * access token, and setToken turns the token into an Authorization header. parseResponse and
 * parseNetworkError rebuild RPCSDKExceptions so they carry this request and the network response,
 * and HTTP error bodies are checked for an API error.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.core.TokenableRequest;

/**
 * Base request implementation which sets the client's domain and access token.
 */
abstract class RPCSDKBaseRequest<T> extends BaseRequest<T> implements TokenableRequest {
    RPCSDKBaseRequest(final RPCSDKClient client, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(client.getDomain());
        // This calls the overridden setToken below, so a null token still sets a header, with the
        // text "OAuth2 null".
        setToken(client.getAccessToken());
    }

    @Override
    public void setToken(Object token) {
        // token is sent as an OAuth2 Authorization header
        setHeader("Authorization", "OAuth2 " + token);
    }

    @Override
    protected T parseResponse(NetworkResponse response) throws Exception {
        try {
            // Rebuilt because the exception thrown while parsing has no request or response
            // attached; the original becomes the cause.
            return super.parseResponse(response);
        } catch (RPCSDKException e) {
            // Add the response info that we got
            throw new RPCSDKException(e.getErrorCode(), e.getMessage(), this, response, e);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Only errors that carry a response body are inspected; all others come back unchanged.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                final String responseString = new String(volleyError.networkResponse.data,
                        getResponseCharset(volleyError.networkResponse).name());
                final JsonParser parser = new JsonParser();
                final JsonObject rootObject = parser.parse(responseString).getAsJsonObject();
                // If no API error is found, control falls through and the original VolleyError is
                // returned.
                RequestUtils.checkJsonError(rootObject);
            } catch (RPCSDKException e) {
                // Returned, not thrown: Volley delivers this richer error in place of the
                // original.
                return new RPCSDKException(e.getErrorCode(), e.getMessage(), this, volleyError.networkResponse, e);
            } catch (Exception e) {
                // Bodies that are not JSON objects, or that fail to decode, are only logged, and
                // the original error is kept.
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e.toString());
            }
        }

        return volleyError;
    }

}
