/*
 * POST request that checks an SMS verification code, adding the code body parameter to the shared
 * parameters and timeout set by SmsAuthRequest.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

class SmsAuthVerifyCodeRequest extends SmsAuthRequest {

    private static final String CODE = "code";

    SmsAuthVerifyCodeRequest(SmsAuthClient client,
                             @Nullable Response.Listener<SmsAuthDto> listener,
                             @Nullable Response.ErrorListener errorListener,
                             String verificationCode) {

        super(client, listener, errorListener);

        setMethod(Request.Method.POST);
        setUrlPath("/engine/api/PointPartner/VerifySMSAuthCode/20181024");
        // The code is sent exactly as given; any length or digit checks have to happen before this
        // request is built.
        setBodyParam(CODE, verificationCode);
    }

}
