/*
 * Declares the analytics hooks of the SMS auth flow. They cover outcomes such as completion,
 * timeout, locks and invalid input, button taps, and API or network failures reported with the URL
 * involved.
 */
package jp.co.valvilio.pointpartner.sms_auth.tracker;

import com.android.volley.VolleyError;

/**
 * The SMS auth flow's analytics events.
 */
public interface SmsAuthTracker {
    void complete();

    void timeout();

    void locked();

    void auditLocked();

    void authenticationOff(int request);

    void invalidPhoneNumber();

    void invalidPinCode();

    void requestOngoing(int request);

    void clickSendPhoneNumber();

    void clickSendPinCode();

    void clickClose(int request);

    void errorApi(String url, String errorCode);

    void errorNetwork(String url, VolleyError error);
}
