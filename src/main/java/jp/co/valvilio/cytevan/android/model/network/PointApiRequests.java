/*
 * Builds the point POST: the token from AppConfig is wrapped in a one-field JSON body, and
 * application headers whose names and values come from string resources are added. Success and
 * Volley failures are forwarded to the ApiRequestCallback under callbackTag. A null token is
 * reported through onError with a null error, and no request goes out.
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
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.json.JSONException;
import org.json.JSONObject;

public class PointApiRequests {

    /**
     * Prevent instantiation.
     */
    private PointApiRequests() {
    }

    /**
     * Returns null when the token is missing, or when there is no callback and the body cannot be
     * built. Callers must check for null before queueing. Otherwise the result is an unqueued
     * POST.
     */
    public static JsonObjectRequest getPointRequest(final RpcApp app, String tag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest = null;
        JSONObject params = null;
        // The token is taken once, at build time, so a token stored afterwards does not affect
        // this request.
        String token = AppConfig.INSTANCE.getToken();
        // A missing token is reported, and no request is built.
        if (token == null) {
            if (apiRequestCallback == null) {
                return jsonRequest;
            }
            // The error passed here is null, not a VolleyError, so the callback must accept a null
            // error.
            apiRequestCallback.onError(callbackTag, null);
            return jsonRequest;
        }
        try {
            // The body has a single field; for token "abc" it is {"token":"abc"}.
            params = new JSONObject().put("token", String.valueOf(token));
        } catch (JSONException e) {
            if (apiRequestCallback == null) {
                return jsonRequest;
            }
            apiRequestCallback.onError(callbackTag, null);
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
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

        // A POST to the point URL resource, built as an anonymous subclass so that getHeaders can
        // add headers.
        jsonRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST,
                app.getString(R.string.url_rse_point), params, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The default headers are copied into a new HashMap and extended there, leaving
                // the map returned by super unchanged.
                Map<String, String> headers = super.getHeaders();
                Map<String, String> modHeaders = new HashMap<>();
                modHeaders.putAll(headers);
                // Every name and value comes from app.getString on each call, and a name already
                // among the defaults is overwritten.
                modHeaders.put(app.getString(R.string.key_x_rws_application_id),
                        app.getString(R.string.val_x_rws_application_id));
                modHeaders.put(app.getString(R.string.key_x_rse_application_id),
                        app.getString(R.string.val_x_rse_application_id));
                modHeaders.put(app.getString(R.string.key_x_rws_application_secret),
                        app.getString(R.string.val_x_rws_application_secret));
                modHeaders.put(app.getString(R.string.key_x_rse_application_secret),
                        app.getString(R.string.val_x_rse_application_secret));
                // The content type is added explicitly as a header, beside the body type the
                // request itself reports.
                modHeaders.put(app.getString(R.string.key_content_type),
                        app.getString(R.string.val_content_type));
                return modHeaders;
            }
        };
        jsonRequest.setTag(tag);
        return jsonRequest;
    }
}
