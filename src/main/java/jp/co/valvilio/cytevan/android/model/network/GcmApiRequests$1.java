package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

/**
 * Success listener that keeps its tag and callback as fields. It passes the raw response on
 * unchanged and drops it when there is no callback.
 */
final class GcmApiRequests$1 implements Response.Listener {
    int callbackTag;
    ApiRequestCallback apiRequestCallback;

    GcmApiRequests$1(int callbackTag, ApiRequestCallback apiRequestCallback) {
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
