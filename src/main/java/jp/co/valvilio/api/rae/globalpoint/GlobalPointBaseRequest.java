/*
 * Shared base for GlobalPoint requests. The constructor copies the domain and the access token
 * from the client, and the token becomes an OAuth2 Authorization header. On both the error path
 * and the success path, a GlobalPoint error found in the body becomes a GlobalPointException that
 * carries this request and the network response.
 */
package jp.co.valvilio.api.rae.globalpoint;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.core.TokenableRequest;


/**
 * Base class for GlobalPoint requests.
 *
 * @param <T> Type of the parsed response.
 */
abstract class GlobalPointBaseRequest<T> extends BaseRequest<T> implements TokenableRequest {

    public GlobalPointBaseRequest(
            final GlobalPointClient client,
            final Response.Listener<T> listener,
            final Response.ErrorListener errorListener) {
        super(listener, errorListener);
        setDomain(client.getDomain());
        // setToken is the override below, so a null client token leaves the request with no
        // Authorization header.
        setToken(client.getAccessToken());
    }

    @Override
    public void setToken(final Object token) {
        if (token != null) {
            setHeader("Authorization", "OAuth2 " + token);
        } else {
            removeHeader("Authorization");
        }
    }

    /**
     * Parses the error response and returns a {@link GlobalPointException} if it holds a GlobalPoint error.
     * Otherwise the original error is returned.
     */
    @Override
    protected VolleyError parseNetworkError(final VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                final String errorMsg =
                        new String(error.networkResponse.data, getResponseCharset(error.networkResponse).name());
                final JsonObject obj = new JsonParser().parse(errorMsg).getAsJsonObject();
                // If the body parses but holds no error pair, checkError returns normally and the
                // original error is returned below.
                RequestUtils.checkError(obj);
            } catch (GlobalPointException gpe) {
                return new GlobalPointException(gpe.getErrorCode(), gpe.getMessage(), this, error.networkResponse, gpe);
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e.toString());
            }
        }

        return error;
    }

    @Override
    protected T parseResponse(final NetworkResponse response) throws Exception {
        try {
            return super.parseResponse(response);
        } catch (GlobalPointException gpe) {
            // The rethrown exception keeps the code and message but adds this request and the
            // response, which the parsing-time exception lacks. Other exceptions pass through
            // unchanged.
            throw new GlobalPointException(gpe.getErrorCode(), gpe.getMessage(), this, response, gpe);
        }
    }
}
