package jp.co.valvilio.pointpartner.sms_auth;

import com.android.volley.VolleyError;

/**
 * Access to the SMS auth API: status check, code request and code verification, each answering
 * through an {@link ISmsAuthDaoCallback}.
 */
public interface ISmsAuthDao {

    interface ISmsAuthDaoCallback {
        void onSuccess(SmsAuthDto smsAuthDto);

        void onError(VolleyError error);
    }

    void checkSmsAuthStatus(ISmsAuthDaoCallback callback);

    void requestSmsAuthCode(String phoneNumber, ISmsAuthDaoCallback callback);

    void verifySmsAuthCode(String code, ISmsAuthDaoCallback callback);
}
