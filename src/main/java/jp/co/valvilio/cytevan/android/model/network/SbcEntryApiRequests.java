/*
 * Builds a GET for one entry's JSON object. The URL is assembled around an entry id, and the
 * cookie in BaseActivityModel.rzCookie is sent as the Cookie header. The caller queues the
 * returned request, and results and errors go to the ApiRequestCallback under callbackTag.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.AuthFailureError;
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

public class SbcEntryApiRequests {

    private SbcEntryApiRequests() {

    }

    public static JsonObjectRequest requestSbcEntry(final RpcApp rpcApp,
                                                    String entryId,
                                                    String tag,
                                                    final int callbackTag,
                                                    final ApiRequestCallback apiRequestCallback) {

        // entryId is placed between the two resource strings exactly as given, with no encoding.
        // For example, prefix P, id 42 and suffix S give P42S.
        String url = rpcApp.getString(R.string.url_sbc_entry_1) +
                entryId +
                rpcApp.getString(R.string.url_sbc_entry_2);
        // This constructor takes no method and no body, so Volley sends the request as a GET.
        JsonObjectRequest req = new JsonObjectRequest(url, new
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
                // This runs at send time, so it reads rzCookie as it is then, not as it was when
                // the request was built. A semicolon is appended, and the put replaces any base
                // Cookie header.
                Map<String, String> params = super.getHeaders();
                Map<String, String> headers = new HashMap<>();
                headers.putAll(params);
                headers.put("Cookie", BaseActivityModel.rzCookie + ";");
                return headers;
            }

        };
        req.setTag(tag);
        return req;
    }

}
