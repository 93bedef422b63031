/*
 * Reports an API request's result or Volley error, tagged with the caller's request id.
 */
package jp.co.valvilio.cytevan.android.model.callback;

import com.android.volley.VolleyError;

/**
 * API response callback.
 */
public interface ApiRequestCallback {
    void onResponse(int id, Object response);
    void onError(int id, VolleyError error);
}
