/*
 * Builds a GET for a JSON array at a fixed URL without queueing it, and hands the callback only
 * the array's first element, as a JSONObject, under callbackTag; errors are forwarded with the
 * same tag.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

import org.json.JSONArray;
import org.json.JSONException;

public class GetGameUrlApiRequest {

    /**
     * Prevent instantiation.
     */
    private GetGameUrlApiRequest() {
    }

    public static JsonArrayRequest getGameUrlRequest(String tag, final int callbackTag,
            final ApiRequestCallback apiRequestCallback) {
        JsonArrayRequest jsonRequest;
        Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    if (apiRequestCallback != null) {
                        // getJSONObject(0) throws JSONException when the array is empty or element
                        // 0 is not an object, for example [] or ["x"].
                        apiRequestCallback
                                .onResponse(callbackTag, response.getJSONObject(0));
                    }
                } catch (JSONException e) {
                    // No null check is needed here, because the call that throws runs only inside
                    // the non-null branch; the failure becomes onError with a null error.
                    apiRequestCallback.onError(callbackTag, null);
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
        // The URL is fixed in code rather than read from resources, so no RpcApp parameter is
        // needed.
        jsonRequest = new JsonArrayRequest("https://point.example/club/inc/output/sp/app_kuji_url.json",
                listener, errorListener);
        jsonRequest.setTag(tag);
        return jsonRequest;
    }
}
