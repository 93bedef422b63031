/*
 * Builds a GET for the campaign JSON without queueing it, using a URL read from a string resource,
 * and passes success or failure to an ApiRequestCallback under the caller's int tag.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.json.JSONObject;

public class CampaignApiRequests {

    /**
     * Prevent instantiation.
     */
    private CampaignApiRequests() {
    }

    public static JsonObjectRequest getCampaignRequest(RpcApp app, String tag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // With a null callback the request still runs, but its result is dropped.
                if (apiRequestCallback != null) {
                    apiRequestCallback.onResponse(callbackTag, response);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (apiRequestCallback != null) {
                    apiRequestCallback.onError(callbackTag, error);
                }
            }
        };

        // The cast on null selects the constructor that takes a body, and no body is sent; the tag
        // set next lets the caller cancel the request through the queue.
        jsonRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET,
                app.getString(R.string.url_json_campaign), (JSONObject) null, listener, errorListener);
        jsonRequest.setTag(tag);
        return jsonRequest;
    }
}
