/*
 * POST request asking the server to send an SMS code to the given phone number, adding the tel_no
 * body parameter to the shared parameters and timeout set by SmsAuthRequest.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

class SmsAuthRequestCodeRequest extends SmsAuthRequest {

    private static final String TEL_NO = "tel_no";

    SmsAuthRequestCodeRequest(SmsAuthClient client,
                              @Nullable Response.Listener<SmsAuthDto> listener,
                              @Nullable Response.ErrorListener errorListener,
                              String phoneNumber) {

        super(client, listener, errorListener);

        setMethod(Request.Method.POST);
        setUrlPath("/engine/api/PointPartner/RequestSMSAuthCode/20181024");
        // The number is sent exactly as passed in; no formatting happens here.
        setBodyParam(TEL_NO, phoneNumber);
    }

}
