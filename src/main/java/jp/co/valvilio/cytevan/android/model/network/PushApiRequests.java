/*
 * Builds a Volley POST that registers a push registration id and a device id with a notification
 * endpoint, or reports failure at once. registerPushToken checks both ids and puts them in a JSON
 * body. It attaches an anonymous listener pair and a getHeaders override that adds application id,
 * secret and content-type headers read from string resources. Results and errors reach the
 * ApiRequestCallback under callbackTag. The request is only built and tagged here, so the caller
 * must queue it and must handle a null return.
 */
package jp.co.valvilio.cytevan.android.model.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a static factory method only; the private constructor prevents instances.
 */
public class PushApiRequests {

    private PushApiRequests() {

    }

    /**
     * Returns null when either id is null or empty, or when building the JSON body throws; in both
     * cases it first calls onError(callbackTag, null) synchronously. Otherwise it returns an
     * unqueued request. For example, registrationId "abc" with deviceId "" takes the else branch,
     * so the callback fires before the method returns and the null result must not be queued. The
     * null error argument marks these local failures, while network failures arrive as a
     * VolleyError.
     */
    public static JsonObjectRequest registerPushToken(final Context context,
                                                      final String registrationId,
                                                      final String deviceId,
                                                      String tag,
                                                      final int callbackTag,
                                                      final ApiRequestCallback
                                                              apiRequestCallback) {
        JsonObjectRequest req = null;
        if (registrationId != null && deviceId != null && !registrationId.isEmpty() &&
                !deviceId.isEmpty() && !deviceId.equals("") && !registrationId.equals("")) {

            JSONObject requestObject;
            try {
                requestObject = new JSONObject();
                // The body becomes {"token": registrationId, "deviceId": deviceId}, and these key
                // names are what the endpoint receives.
                requestObject.put("token", registrationId);
                requestObject.put("deviceId", deviceId);
            } catch (JSONException e) {
                if (apiRequestCallback != null) {
                    apiRequestCallback.onError(callbackTag, null);
                }
                return req;
            }
            // context must be usable here and again later when Volley calls getHeaders, because
            // both resolve string resources through it.
            String url = context.getString(R.string.url_rse_notifications);
            req = new JsonObjectRequest(Request.Method.POST, url, requestObject,
                    new Response.Listener<JSONObject>() {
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
                    // Volley calls this when it sends the request, not when the request is built.
                    // The base headers are copied into a new HashMap so entries can be added, and
                    // each put below replaces any base header with the same name.
                    Map<String, String> params = super.getHeaders();
                    Map<String, String> headers = new HashMap<>();
                    headers.putAll(params);
                    headers.put(context.getString(R.string.key_x_rws_application_id),
                            context.getString(R.string.val_x_rws_application_id));
                    headers.put(context.getString(R.string.key_x_rse_application_id),
                            context.getString(R.string.val_x_rse_application_id));
                    headers.put(context.getString(R.string.key_x_rws_application_secret),
                            context.getString(R.string.val_x_rws_application_secret));
                    headers.put(context.getString(R.string.key_x_rse_application_secret),
                            context.getString(R.string.val_x_rse_application_secret));
                    headers.put(context.getString(R.string.key_content_type),
                            context.getString(R.string.val_content_type));
                    return headers;
                }

            };
            // The tag lets the caller cancel this request through the queue's cancelAll(tag).
            req.setTag(tag);
        } else {
            // Invalid ids are reported with no error object, and the method then returns null.
            if (apiRequestCallback != null) {
                apiRequestCallback.onError(callbackTag, null);
            }
        }
        return req;
    }

}
