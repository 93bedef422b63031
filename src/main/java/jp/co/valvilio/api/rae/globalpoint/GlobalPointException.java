package jp.co.valvilio.api.rae.globalpoint;

import android.support.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Thrown when a request to the GlobalPoint APIs went wrong and it returned a GlobalPoint error type.
 */
public class GlobalPointException extends VolleyError {

    /**
     * When built by checkError, these hold the response's "error" and "error_description" values.
     */
    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    /**
     * Short form used by checkError. The request, response and cause stay null until the base
     * request rewraps it.
     */
    public GlobalPointException(final String errorCode, final String errorMsg) {
        this(errorCode, errorMsg, null, null, null);
    }

    /**
     * Constructor for GlobalPointException.
     *
     * @param errorCode    GlobalPoint API error code.
     * @param errorMessage Human understandable message describing the error.
     * @param request      Request for which the error was returned.
     * @param response     Network response.
     * @param cause        Cause of the error.
     */
    public GlobalPointException(final String errorCode,
                                final String errorMessage,
                                @Nullable final Request<?> request,
                                @Nullable final NetworkResponse response,
                                @Nullable final Throwable cause) {
        // VolleyError keeps the response as networkResponse, and null is accepted.
        super(response);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;
        if (cause != null) {
            // initCause may be called only once, so the cause is set only when one is given.
            initCause(cause);
        }
    }

    /**
     * GlobalPoint error code.
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Human understandable error message, returned by the GlobalPoint API.
     */
    @Override
    public String getMessage() {
        // Returns the API's message rather than anything built by the superclass.
        return mErrorMessage;
    }

    @Override
    public String toString() {
        // Override toString with more verbose message.
        return super.toString() + ", Code: " + mErrorCode;
    }
}
