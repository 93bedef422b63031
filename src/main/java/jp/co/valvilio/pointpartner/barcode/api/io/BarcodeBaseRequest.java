/*
 * Common base for the barcode API requests. It copies the domain and access token from a
 * BarcodeClient into the BaseRequest and turns server error bodies into RPCSDKException. Error
 * responses go through parseNetworkError, which runs RequestUtils.checkJsonError over the JSON
 * body. Exceptions raised while parsing a success body are rewrapped in parseResponse. In both
 * paths the resulting exception carries this request and the raw NetworkResponse.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.google.gson.JsonParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import jp.co.valvilio.api.core.BaseRequest;

public abstract class BarcodeBaseRequest<T> extends BaseRequest<T> {
    public BarcodeBaseRequest(BarcodeClient barcodeClient, Response.Listener<T> response, Response.ErrorListener errorListener) {
        super(response, errorListener);

        // Domain and token are read from the client once, when the request is constructed.
        setDomain(barcodeClient.getDomain());
        setToken(barcodeClient.getAccessToken());
    }

    /**
     * Turns a JSON error body of the network response into an {@link RPCSDKException} where possible.
     *
     * @param volleyError the error retrieved from the network
     * @return an {@link RPCSDKException} for a recognised error body, otherwise the passed 'volleyError'.
     */
    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        // Without a response or a body there is nothing to inspect, so the Volley error is
        // returned as it is.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            try {
                String jsonResp = new String(volleyError.networkResponse.data,
                        getResponseCharset(volleyError.networkResponse).name());
                // Throws RPCSDKException for a recognised error shape; a body with no such shape
                // falls through and the original error is returned.
                RequestUtils.checkJsonError(JsonParser.parseString(jsonResp).getAsJsonObject());
            } catch (RPCSDKException rpcexp) {
                return new RPCSDKException(rpcexp.getErrorCode(), rpcexp.getMessage(), this, volleyError.networkResponse, rpcexp);
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), "Error while parsing error: " + e.toString());
            }
        }
        return volleyError;
    }

    /**
     * An RPCSDKException from BaseRequest's parsing is replaced by one that also holds this
     * request and the raw response, with the first as cause; other exceptions pass through
     * unchanged.
     */
    @Override
    public T parseResponse(NetworkResponse networkResponse) throws Exception {
        try {
            return super.parseResponse(networkResponse);
        } catch (RPCSDKException e) {
            throw new RPCSDKException(e.getErrorCode(), e.getMessage(), this, networkResponse, e);
        }
    }

    /**
     * Sets the Authorization header to the OAuth2 scheme followed by the token's string form, so
     * token abc gives "OAuth2 abc".
     */
    public void setToken(Object token) {
        final String OAUTH2_AUTHORIZATION_TEMPLATE = "OAuth2 %s";

        setHeader("Authorization", String.format(OAUTH2_AUTHORIZATION_TEMPLATE, token));
    }
}
