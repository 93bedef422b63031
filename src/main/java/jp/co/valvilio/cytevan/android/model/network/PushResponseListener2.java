/*
 * Volley success listener that passes the raw response object to an ApiRequestCallback under a
 * stored tag. Set both fields before registering it; a null callback drops the response.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

final class PushResponseListener2 implements Response.Listener {

    ApiRequestCallback apiRequestCallback;
    int callbackTag;

    @Override
    public void onResponse(Object response) {
        if (apiRequestCallback != null) {
            apiRequestCallback.onResponse(callbackTag, response);
        }
    }

}
