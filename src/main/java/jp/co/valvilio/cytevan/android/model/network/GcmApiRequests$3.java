package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

/**
 * Success listener that forwards the raw response with its stored tag. It drops the response when
 * the callback is null.
 */
final class GcmApiRequests$3 implements Response.Listener {
    int callbackTag;
    ApiRequestCallback apiRequestCallback;

    GcmApiRequests$3(int callbackTag, ApiRequestCallback apiRequestCallback) {
        super();
        this.callbackTag = callbackTag;
        this.apiRequestCallback = apiRequestCallback;
    }

    @Override
    public void onResponse(Object response) {
        if(this.apiRequestCallback != null) {
            this.apiRequestCallback.onResponse(this.callbackTag, response);
        }

    }
}
