/*
 * Builds three ranking fetch requests for Volley, each sending success and failure to the same
 * ApiRequestCallback under the caller's callbackTag. fetchRseRanking posts with no body and adds
 * application id, secret and content-type headers. fetchBooksRanking is a plain GET that expects a
 * JSON object, and fetchTravelRanking is a plain GET that expects a JSON array. URLs come from
 * string resources resolved through RpcApp. Each method only builds and tags its request; queueing
 * and cancelling by tag are left to the caller.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds static factory methods only and cannot be instantiated.
 */
public class RankingApiRequests {

    private RankingApiRequests() {

    }

    public static JsonObjectRequest fetchRseRanking(final RpcApp rpcApp,
                                                    String tag,
                                                    final int callbackTag,
                                                    final ApiRequestCallback apiRequestCallback) {
        String url = rpcApp.getString(R.string.url_rse_ranking);
        // The cast to JSONObject selects the JSON-body constructor over the String one, and the
        // null value means the POST carries no body.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, (JSONObject) null,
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
                Map<String, String> params = super.getHeaders();
                Map<String, String> headers = new HashMap<>();
                headers.putAll(params);
                headers.put(rpcApp.getString(R.string.key_x_rws_application_id),
                        rpcApp.getString(R.string.val_x_rws_application_id));
                headers.put(rpcApp.getString(R.string.key_x_rse_application_id),
                        rpcApp.getString(R.string.val_x_rse_application_id));
                headers.put(rpcApp.getString(R.string.key_x_rws_application_secret),
                        rpcApp.getString(R.string.val_x_rws_application_secret));
                headers.put(rpcApp.getString(R.string.key_x_rse_application_secret),
                        rpcApp.getString(R.string.val_x_rse_application_secret));
                headers.put(rpcApp.getString(R.string.key_content_type),
                        rpcApp.getString(R.string.val_content_type));
                return headers;
            }

        };
        // The tag lets the caller cancel the request with the queue's cancelAll(tag).
        req.setTag(tag);
        return req;
    }

    /**
     * Uses the same listener wiring as fetchRseRanking, but as a GET with no header override, so
     * only Volley's default headers are sent.
     */
    public static JsonObjectRequest fetchBooksRanking(final RpcApp rpcApp,
                                                      String tag,
                                                      final int callbackTag,
                                                      final ApiRequestCallback apiRequestCallback) {
        String url = rpcApp.getString(R.string.url_json_ranking_books);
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
     * The parsed response is a JSONArray, not a JSONObject, yet it goes to the same callback
     * onResponse. Code handling this callbackTag must therefore expect an array.
     */
    public static JsonArrayRequest fetchTravelRanking(final RpcApp rpcApp,
                                                      String tag,
                                                      final int callbackTag,
                                                      final ApiRequestCallback apiRequestCallback) {
        String url = rpcApp.getString(R.string.url_json_ranking_travel);
        // The JsonArrayRequest constructor that takes a URL and two listeners issues a GET.
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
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
