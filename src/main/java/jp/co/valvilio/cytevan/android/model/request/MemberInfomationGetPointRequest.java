/*
 * Builds a Volley POST to the future point API carrying the stored token, without adding it to a
 * queue. create reads the token from AppConfig, puts it in a JSON body and returns a
 * JsonObjectRequest whose listeners pass results to ApiRequestCallback under callbackTag. When
 * there is no token or the body cannot be parsed, it reports onError with a null error and returns
 * null, so callers must check for null before queuing.
 */
package jp.co.valvilio.cytevan.android.model.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfomationGetPointRequest {

    /**
     * Static helper only; not instantiable.
     */
    private MemberInfomationGetPointRequest() {
    }

    public static JsonObjectRequest create(RpcApp app, String requestTag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JSONObject bodyobj = null;
        JsonObjectRequest apiRequest = null;
        String token = AppConfig.INSTANCE.getToken();

        if (token == null) {
            // Missing token
            if (apiRequestCallback == null) {
                return apiRequest;
            }
            apiRequestCallback.onError(callbackTag, null);
            return apiRequest;
        }

        try {
            // A token abc gives {"token":"abc"}; a token holding a quote or backslash makes
            // invalid JSON and falls into the catch below.
            String body = "{\"token\":\"" + token + "\"}";
            bodyobj = new JSONObject(body);
        } catch (JSONException e) {
            if (apiRequestCallback == null) {
                return apiRequest;
            }
            apiRequestCallback.onError(callbackTag, null);
            return apiRequest;
        }


        apiRequest = new JsonObjectRequest(Request.Method.POST,
                app.getString(R.string.url_FuturePointApi),
                bodyobj,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Null callbacks are allowed; results are then dropped.
                        if (apiRequestCallback != null) {
                            apiRequestCallback.onResponse(callbackTag, response);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (apiRequestCallback != null) {
                            apiRequestCallback.onError(callbackTag, error);
                        }
                    }
                }) {

            // Passing some request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley's default header map is an unmodifiable empty map, so entries are copied
                // into a new HashMap before Authorization is added.
                Map<String, String> headers =
                        super.getHeaders();
                Map<String, String> newHeaders = new HashMap<String, String>();
                newHeaders.putAll(headers);
                // The token is read again when headers are built, not reused from the body.
                newHeaders.put("Authorization", "OAuth2 " + AppConfig.INSTANCE.getToken());
                return newHeaders;
            }
        };
        // The tag lets the caller cancel this request with RequestQueue.cancelAll.
        apiRequest.setTag(requestTag);

        return apiRequest;
    }
}
