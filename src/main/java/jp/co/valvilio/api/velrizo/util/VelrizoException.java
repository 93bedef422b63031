/*
 * Carries a server error code alongside the message given to VolleyError, so coded errors can
 * travel through Volley's error path.
 */
package jp.co.valvilio.api.velrizo.util;

import com.android.volley.VolleyError;

/**
 * Exceptions for velrizo 
 */
public class VelrizoException extends VolleyError {
	
	private String mStringExceptionCode;
	
    public VelrizoException(String errorCode, String errorMsg) {
        super(errorMsg);
        mStringExceptionCode = errorCode;
    }

}
