/*
 * A VolleyError that carries a server error code and message, and optionally the request, the raw
 * response and the underlying cause.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import com.android.volley.VolleyError;

/**
 * This class is to encapsulate RPCServer error with code and message.
 *
 */
public class RPCSDKException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    /**
     * Bare form used by RequestUtils; request, response and cause stay null.
     */
    public RPCSDKException(String errorCode, String message) {
        this(errorCode, message, null, null, null);
    }

    public RPCSDKException(String errorCode, String message, Request<?> request, NetworkResponse volleyResponse, Throwable exception) {
        super(volleyResponse);
        mErrorCode = errorCode;
        mErrorMessage = message;
        mRequest = request;
        // initCause is called only with a real cause, leaving the cause unset otherwise.
        if (exception != null) {
            initCause(exception);
        }
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Returns the stored message, since the superclass was constructed with only the response.
     */
    @Override
    public String getMessage() {
        return mErrorMessage;
    }

    public Request<?> getRequest() {
        return mRequest;
    }

    /**
     * Throwable.toString reads the message via getLocalizedMessage, so code E1 with message Bad
     * gives the class name, then ": Bad, Code: E1".
     */
    @Override
    public String toString() {
        return super.toString() + ", Code: " + mErrorCode;
    }
}
