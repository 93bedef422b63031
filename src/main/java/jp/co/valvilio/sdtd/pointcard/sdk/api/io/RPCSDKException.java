/*
 * A VolleyError for API-level errors that carries an error code and message, plus the request and
 * network response when known. getMessage returns the API message, and toString adds the code.
 * RPCSDKBaseRequest rebuilds these exceptions with context attached and keeps the first one as the
 * cause.
 */
package jp.co.valvilio.sdtd.pointcard.sdk.api.io;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

class RPCSDKException extends VolleyError {
    private final String mErrorCode;
    private final String mErrorMessage;
    private final Request<?> mRequest;

    /**
     * Creates an exception from an RPCSDK API error code/message.
     * @param errorCode the RPCSDK error code
     * @param errorMessage the RPCSDK error message
     */
    RPCSDKException(final String errorCode, final String errorMessage) {
        // Short form with no request, response or cause; the base request adds context later.
        this(errorCode, errorMessage, null, null, null);
    }

    RPCSDKException(final String errorCode, final String errorMessage,
                           @Nullable final Request<?> request, @Nullable final NetworkResponse networkResponse, @Nullable final Throwable cause) {
        // Passing the response to VolleyError makes it available through the networkResponse
        // field.
        super(networkResponse);
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mRequest = request;
        // initCause is called only for a non-null cause.
        if (cause != null) {
            initCause(cause);
        }
    }

    String getErrorCode() {
        return mErrorCode;
    }

    /**
     * @return the request that was made
     */
    @Nullable
    public Request<?> getRequest() {
        return mRequest;
    }

    @Override
    public String getMessage() {
        // Returns the API message in place of Throwable's own detail message.
        return mErrorMessage;
    }

    @Override
    public String toString() {
        // super.toString uses getMessage, so the result reads as the class name, the API message,
        // then ", Code: " and the code.
        return super.toString() + ", Code: " + mErrorCode;
    }
}
