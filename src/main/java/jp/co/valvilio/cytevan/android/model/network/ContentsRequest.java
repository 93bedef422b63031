/*
 * Static factories, each building one Volley JsonObjectRequest without queueing it, for a JSON
 * endpoint whose URL is read from a string resource. All share one shape: a success listener and
 * an error listener forward to the ApiRequestCallback with the caller's callbackTag, skipping a
 * null callback, and the Volley tag is set so the request can be cancelled by tag. Only the
 * multiple banner factory overrides getHeaders, to send the shared BaseActivityModel.rzCookie. The
 * caller adds the returned request to a RequestQueue.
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

public class ContentsRequest {

    /**
     * The url, listener, errorListener constructor passes no JSON body, so Volley sends a GET.
     */
    public static JsonObjectRequest getPointGadgetRequest(final RpcApp app, String tag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // callbackTag reaches onResponse and onError unchanged, which lets one callback
                // serve several requests and tell them apart.
                if (apiRequestCallback != null) {
                    apiRequestCallback.onResponse(callbackTag, response);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error can be any VolleyError subclass, such as a timeout or a failing
                // status; it is passed on untouched.
                if (apiRequestCallback != null) {
                    apiRequestCallback.onError(callbackTag, error);
                }
            }
        };
        // The resource string is resolved here, when the request is built, through the app
        // context.
        jsonRequest = new JsonObjectRequest(app.getString(R.string.url_json_point_gadget), listener,
                errorListener);
        // Without this tag, cancelling by tag on the queue cannot reach the request.
        jsonRequest.setTag(tag);
        return jsonRequest;
    }

    /**
     * Same pattern as the point gadget request, pointed at the card order URL resource.
     */
    public static JsonObjectRequest getCardOrderRequest(final RpcApp app, String tag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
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

        jsonRequest = new JsonObjectRequest(app.getString(R.string.url_json_card_order), listener,
                errorListener);
        jsonRequest.setTag(tag);
        return jsonRequest;
    }

    /**
     * Same GET pattern, for the drawer icon data.
     */
    public static JsonObjectRequest getDrawerIconRequest(final RpcApp app, String tag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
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
        jsonRequest = new JsonObjectRequest(app.getString(R.string.url_json_drawer_icon), listener,
                errorListener);
        jsonRequest.setTag(tag);
        return jsonRequest;
    }

    /**
     * Same GET pattern, for the drawer list data.
     */
    public static JsonObjectRequest getDrawerListRequest(final RpcApp app, String tag,
            final int callbackTag, final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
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
        jsonRequest = new JsonObjectRequest(app.getString(R.string.url_json_drawer_list), listener,
                errorListener);
        jsonRequest.setTag(tag);
        return jsonRequest;
    }

    /**
     * Same GET pattern, for the campaign banner data.
     */
    public static JsonObjectRequest getCampaignBannerRequest(final RpcApp app, String tag,
            final int callbackTag,
            final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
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
        jsonRequest = new JsonObjectRequest(app.getString(R.string.url_json_campaign_banner),
                listener, errorListener);
        jsonRequest.setTag(tag);
        return jsonRequest;
    }

    /**
     * Differs from the other factories only in adding a Cookie header to Volley's default headers.
     */
    public static JsonObjectRequest getMultipleBannerRequest(final RpcApp app, String tag,
            final int callbackTag,
            final ApiRequestCallback apiRequestCallback) {
        JsonObjectRequest jsonRequest;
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
        // An anonymous subclass is needed because Volley takes extra headers by overriding
        // getHeaders, not through a setter.
        jsonRequest = new JsonObjectRequest(app.getString(R.string.url_json_multiple_banner),
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The defaults are copied into a new HashMap, so the Cookie is added without
                // writing to the map that super returns.
                Map<String, String> headers = super.getHeaders();
                Map<String, String> modHeaders = new HashMap<>();
                modHeaders.putAll(headers);
                // rzCookie is read when Volley asks for headers as the request is sent, not when
                // the request is built. The value gets a trailing semicolon, and a null field
                // would send "null;".
                modHeaders.put("Cookie", BaseActivityModel.rzCookie + ";");
                // Any Cookie entry in the defaults is replaced by this one.
                return modHeaders;
            }
        };
        jsonRequest.setTag(tag);
        return jsonRequest;
    }
}
