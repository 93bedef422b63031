package jp.co.valvilio.pointpartner.barcode.api.io;

import c.b.b.i_2;
import c.b.b.j_2;

import com.android.volley.VolleyError;

/**
 * This class is to encapsulate RPCServer error with code and message.
 *
 */
public class RPCSDKException extends VolleyError {

    private final String mErrorCode;
    private final String mErrorMessage;
    private final j_2<?> mRequest;

    /**
     * Short form used by checkJsonError. Request, response and cause stay null until
     * BarcodeBaseRequest rewraps the exception.
     */
    public RPCSDKException(String errorCode, String message) {
        this(errorCode, message, null, null, null);
    }

    public RPCSDKException(String errorCode, String message, j_2<?> request, i_2 volleyResponse, Throwable exception) {
        super(volleyResponse);
        mErrorCode = errorCode;
        mErrorMessage = message;
        mRequest = request;
        // initCause may be called only once, so it is skipped when there is no cause.
        if (exception != null) {
            initCause(exception);
        }
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        // Returns the server's message, not the Throwable detail message.
        return mErrorMessage;
    }

    public j_2<?> getRequest() {
        return mRequest;
    }

    @Override
    public String toString() {
        return super.toString() + ", Code: " + mErrorCode;
    }
}
