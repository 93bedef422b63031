/*
 * Builds three GET requests for JSON objects that differ only in the string resource supplying the
 * URL. Each method wires an anonymous listener pair that hands the parsed JSONObject or the
 * VolleyError to the ApiRequestCallback with the caller's callbackTag, skipping the call when the
 * callback is null. No headers or body are added. The requests are tagged but not queued, so the
 * caller enqueues them and can cancel them by tag.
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

/**
 * Holds static factory methods only and cannot be instantiated.
 */
public class SaveOrUseApiRequests {

    private SaveOrUseApiRequests() {

    }

    /**
     * rpcApp is used only to resolve the URL, and the listeners capture only the callback and the
     * tag.
     */
    public static JsonObjectRequest requestSavePoint(final RpcApp rpcApp,
                                                     String tag,
                                                     final int callbackTag,
                                                     final ApiRequestCallback apiRequestCallback) {

        String url = rpcApp.getString(R.string.url_json_save_point);
        // The cast to JSONObject selects the JSON-body constructor, and a GET with a null body
        // sends nothing in the body.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new
                Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this on its delivery thread, which is the main thread by
                        // default, so the callback may update UI.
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

    /**
     * Has the same shape as requestSavePoint with a different URL resource.
     */
    public static JsonObjectRequest fetchHotService(final RpcApp rpcApp,
                                                    String tag,
                                                    final int callbackTag,
                                                    final ApiRequestCallback apiRequestCallback) {
        String url = rpcApp.getString(R.string.url_json_hot_service);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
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
        });
        req.setTag(tag);
        return req;
    }

    /**
     * Also a plain GET with no body or extra headers, so anything the server needs must already be
     * in the URL resource.
     */
    public static JsonObjectRequest requestPointUse(final RpcApp rpcApp,
                                                    String tag,
                                                    final int callbackTag,
                                                    final ApiRequestCallback
                                                            apiRequestCallback) {
        String url = rpcApp.getString(R.string.url_json_point_use);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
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
        });
        req.setTag(tag);
        return req;
    }

}
