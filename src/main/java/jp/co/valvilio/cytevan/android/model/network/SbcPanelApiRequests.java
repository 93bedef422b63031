/*
 * Builds a plain GET for a JSON object from a URL string resource. The parsed object or the
 * VolleyError is passed to the ApiRequestCallback under callbackTag. No headers or body are added,
 * and the request is tagged for cancellation but must be queued by the caller.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.json.JSONObject;

public class SbcPanelApiRequests {

    private SbcPanelApiRequests() {

    }

    public static JsonObjectRequest fetchSbcPanel(final RpcApp rpcApp,
                                                  String tag,
                                                  final int callbackTag,
                                                  final ApiRequestCallback apiRequestCallback) {

        String url = rpcApp.getString(R.string.url_json_sbc_panel);
        // The cast to JSONObject picks the JSON-body constructor, and with a null body nothing is
        // sent.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new
                Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // When no callback was given this is skipped, so the result is discarded.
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
        });
        req.setTag(tag);
        return req;
    }
}
