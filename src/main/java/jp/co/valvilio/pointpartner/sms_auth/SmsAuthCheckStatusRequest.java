package jp.co.valvilio.pointpartner.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Status check request. It is always sent as POST to PATH_CHECK_STATUS. Both listeners may be
 * null, as the annotations allow.
 */
class SmsAuthCheckStatusRequest extends SmsAuthRequest {
    /**
     * Instantiates a new instance of this class.
     *
     * @param client The API client to use.
     * @param listener The response handler
     * @param errorListener The error handler
     */
    SmsAuthCheckStatusRequest(SmsAuthClient client,
        @Nullable Response.Listener<SmsAuthDto> listener,
        @Nullable Response.ErrorListener errorListener) {

        super(client, listener, errorListener);
        // Method and path are set after the shared setup in super.
        setMethod(Request.Method.POST);
        setUrlPath(SmsAuthClient.PATH_CHECK_STATUS);
    }
}
