/*
 * Turns each step and failure of the SMS auth flow into an analytics event handed to
 * SmsAuthEventBroadcaster. Every method builds a fresh map with a page name ("pgn") or URL path,
 * plus an error code or click target where it applies, and sends it under one of five event types.
 * Methods that take a request type get their page name from requestString, and so do some that
 * pass a fixed number. No state is kept between calls besides the broadcaster.
 */
package jp.co.valvilio.pointpartner.sms_auth.tracker;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthConstants;

public class SmsAuthTrackerImpl implements SmsAuthTracker {

    /**
     * These strings become the "event-name" extra; the keys below are the entries of the
     * "event-data" map.
     */
    private static final String EVENT_TYPE_PAGE_VIEW = "_rpc_pv";
    private static final String EVENT_TYPE_CLICK = "_rpc_click";
    private static final String EVENT_TYPE_ERROR = "_rpc_auth_error";
    private static final String EVENT_TYPE_ERROR_API = "_rpc_auth_error_api";
    private static final String EVENT_TYPE_ERROR_NETWORK = "_rpc_error_network";

    private static final String PAGE_NAME = "pgn";
    private static final String TARGET = "target";

    private static final String ERROR_CODE = "error_code";
    private static final String URL_PATH = "url_path";

    /**
     * Any event sent after the Context passed to the constructor has been garbage collected is
     * silently lost.
     */
    private final SmsAuthEventBroadcaster mTracker;

    public SmsAuthTrackerImpl(@NonNull Context context) {
        mTracker = new SmsAuthEventBroadcaster(context);
    }

    @Override
    public void complete() {
        // A new HashMap per call lets the broadcaster pass it on without copying it.
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, "rpc_auth_complete");
        mTracker.sendEvent(EVENT_TYPE_PAGE_VIEW, trackData);
    }

    @Override
    public void timeout() {
        Map<String, Object> trackData = new HashMap<>();
        // The literal goes through requestString, so the page name is one of the two mapped names
        // only if it equals a request constant, otherwise "unknown".
        trackData.put(PAGE_NAME, requestString(3));
        trackData.put(ERROR_CODE, "session_timeout");
        mTracker.sendEvent(EVENT_TYPE_ERROR, trackData);
    }

    @Override
    public void locked() {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, "rpc_auth_lock");
        mTracker.sendEvent(EVENT_TYPE_PAGE_VIEW, trackData);
    }

    @Override
    public void auditLocked() {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, "rpc_auth_audit_lock");
        mTracker.sendEvent(EVENT_TYPE_PAGE_VIEW, trackData);
    }

    @Override
    public void authenticationOff(int request) {
        Map<String, Object> trackData = new HashMap<>();
        // A request value matching neither constant is still sent, with pgn "unknown".
        trackData.put(PAGE_NAME, requestString(request));
        trackData.put(ERROR_CODE, "authentication_off");
        mTracker.sendEvent(EVENT_TYPE_ERROR, trackData);
    }

    @Override
    public void invalidPhoneNumber() {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, requestString(2));
        trackData.put(ERROR_CODE, "invalid_phone_number");
        mTracker.sendEvent(EVENT_TYPE_ERROR, trackData);
    }

    @Override
    public void invalidPinCode() {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, requestString(3));
        trackData.put(ERROR_CODE, "invalid_pin_code");
        mTracker.sendEvent(EVENT_TYPE_ERROR, trackData);
    }

    @Override
    public void requestOngoing(int request) {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, requestString(request));
        trackData.put(ERROR_CODE, "previous_request_ongoing");
        mTracker.sendEvent(EVENT_TYPE_ERROR, trackData);
    }

    @Override
    public void clickSendPhoneNumber() {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, "rpc_auth_phone");
        trackData.put(TARGET, "auth_send");
        mTracker.sendEvent(EVENT_TYPE_CLICK, trackData);
    }

    @Override
    public void clickSendPinCode() {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, "rpc_auth_pin");
        trackData.put(TARGET, "auth_send");
        mTracker.sendEvent(EVENT_TYPE_CLICK, trackData);
    }

    @Override
    public void clickClose(int request) {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(PAGE_NAME, requestString(request));

        trackData.put(TARGET, "auth_close");
        mTracker.sendEvent(EVENT_TYPE_CLICK, trackData);
    }

    @Override
    public void errorApi(String url, String errorCode) {
        Map<String, Object> trackData = new HashMap<>();
        trackData.put(URL_PATH, Uri.parse(url).getPath());
        trackData.put(ERROR_CODE, errorCode);
        mTracker.sendEvent(EVENT_TYPE_ERROR_API, trackData);
    }

    @Override
    public void errorNetwork(String url, VolleyError error) {
        // HTTP errors such as 404 or 503 are tracked, but not NoConnectionError.
        if (!(error instanceof NoConnectionError)) {
            // Errors with no HTTP response are recorded with code 0, while a 503 response is
            // recorded as 503. Unlike errorApi, the code here is an Integer, not a String.
            int errorCode = error.networkResponse != null ?
                    error.networkResponse.statusCode : 0;

            Map<String, Object> trackData = new HashMap<>();
            trackData.put(URL_PATH, Uri.parse(url).getPath());
            trackData.put(ERROR_CODE, errorCode);
            mTracker.sendEvent(EVENT_TYPE_ERROR_NETWORK, trackData);
        }
    }

    /**
     * The case labels must be compile-time constants. Any other value, including an unset one,
     * maps to "unknown" rather than failing.
     */
    private static String requestString(int request) {
        switch (request) {
            case SmsAuthConstants.TYPE_REQUEST_SMS_CODE:
                return "rpc_auth_phone";
            case SmsAuthConstants.TYPE_VERIFY_SMS_CODE:
                return "rpc_auth_pin";
            default:
                return "unknown";
        }
    }
}
