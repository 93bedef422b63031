/*
 * Volley error listener that forwards a failure to an ApiRequestCallback under a stored tag. Both
 * package-private fields must be set before it is given to a request, and a null callback drops
 * the error.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

final class PushErrorListener2 implements Response.ErrorListener {

    ApiRequestCallback apiRequestCallback;
    int callbackTag;

    @Override
    public void onErrorResponse(VolleyError error) {
        if (apiRequestCallback != null) {
            apiRequestCallback.onError(callbackTag, error);
        }
    }
}
