/*
 * Four package-private adapters that connect Volley listeners to ApiRequestCallback. Each keeps
 * the callbackTag and callback given to its constructor and forwards a response or an error with
 * that tag, doing nothing when the callback is null. The Callback pair and the Tagged pair behave
 * the same. The response adapters implement the raw Response.Listener, so any parsed response
 * arrives as an Object.
 */
package jp.co.valvilio.cytevan.android.model.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.cytevan.android.model.callback.ApiRequestCallback;

public class GcmApiRequests {

    /**
     * Prevent instantiation.
     */
    private GcmApiRequests() {
    }

    /**
     * Because the type is raw, it fits requests of any response type, JSONObject or JSONArray
     * alike.
     */
    static final class CallbackResponseListener implements Response.Listener {
        /**
         * Set once in the constructor and read on each callback.
         */
        int callbackTag;
        ApiRequestCallback apiRequestCallback;

        CallbackResponseListener(int callbackTag, ApiRequestCallback apiRequestCallback) {
            super();
            this.callbackTag = callbackTag;
            this.apiRequestCallback = apiRequestCallback;
        }

        @Override
        public void onResponse(Object response) {
            // With no callback, the response is dropped without notice.
            if(this.apiRequestCallback != null) {
                this.apiRequestCallback.onResponse(this.callbackTag, response);
            }

        }
    }

    /**
     * Errors carry the same callbackTag as responses, so one callback can match both to the same
     * request.
     */
    static final class CallbackErrorListener implements Response.ErrorListener {
        int callbackTag;
        ApiRequestCallback apiRequestCallback;

        CallbackErrorListener(int callbackTag, ApiRequestCallback apiRequestCallback) {
            super();
            this.callbackTag = callbackTag;
            this.apiRequestCallback = apiRequestCallback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(this.apiRequestCallback != null) {
                this.apiRequestCallback.onError(this.callbackTag, error);
            }

        }
    }

    /**
     * Forwards exactly as CallbackResponseListener does, kept as a separate class.
     */
    static final class TaggedResponseListener implements Response.Listener {
        int callbackTag;
        ApiRequestCallback apiRequestCallback;

        TaggedResponseListener(int callbackTag, ApiRequestCallback apiRequestCallback) {
            super();
            this.callbackTag = callbackTag;
            this.apiRequestCallback = apiRequestCallback;
        }

        @Override
        public void onResponse(Object response) {
            if(this.apiRequestCallback != null) {
                this.apiRequestCallback.onResponse(this.callbackTag, response);
            }

        }
    }

    /**
     * Forwards exactly as CallbackErrorListener does.
     */
    static final class TaggedErrorListener implements Response.ErrorListener {
        int callbackTag;
        ApiRequestCallback apiRequestCallback;

        TaggedErrorListener(int callbackTag, ApiRequestCallback apiRequestCallback) {
            super();
            this.callbackTag = callbackTag;
            this.apiRequestCallback = apiRequestCallback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(this.apiRequestCallback != null) {
                this.apiRequestCallback.onError(this.callbackTag, error);
            }

        }
    }
}
