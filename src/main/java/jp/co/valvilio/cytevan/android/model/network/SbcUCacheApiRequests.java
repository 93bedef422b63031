/*
 * Builds a GET for a JSON object whose URL comes from a string resource and whose Cookie header
 * carries BaseActivityModel.rzCookie. Success and failure reach the ApiRequestCallback under
 * callbackTag. The caller queues the tagged request.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.BaseActivityModel;

import org.json.JSONObject;

public class SbcUCacheApiRequests {

    private SbcUCacheApiRequests() {

    }

    public static JsonObjectRequest fetchSbcUCache(final RpcApp rpcApp,
                                                   String tag,
                                                   final int callbackTag,
                                                   final ApiRequestCallback apiRequestCallback) {

        String url = rpcApp.getString(R.string.url_sbc_ucache);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new
                Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (apiRequestCallback != null) {
                            apiRequestCallback.onResponse(callbackTag, response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (apiRequestCallback != null) {
                    apiRequestCallback.onError(callbackTag, error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = super.getHeaders();
                Map<String, String> headers = new HashMap<>();
                headers.putAll(params);
                headers.put("Cookie", BaseActivityModel.rzCookie + ";");
                return headers;
            }

        };
        // The tag lets the caller cancel the request with cancelAll(tag) before its result is
        // delivered.
        req.setTag(tag);
        return req;
    }
}
