package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

/**
 * Error listener that forwards the VolleyError with its stored tag. Nothing happens when no
 * callback was given.
 */
final class GcmApiRequests$4 implements Response.ErrorListener {
    int callbackTag;
    ApiRequestCallback apiRequestCallback;

    GcmApiRequests$4(int callbackTag, ApiRequestCallback apiRequestCallback) {
        super();
        this.callbackTag = callbackTag;
        this.apiRequestCallback = apiRequestCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(this.apiRequestCallback != null) {
            this.apiRequestCallback.onError(this.callbackTag, error);
        }

    }
}
