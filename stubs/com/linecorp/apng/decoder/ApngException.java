// Stand-in for com.linecorp:apng (not served): the error a failed APNG decode throws.
package com.linecorp.apng.decoder;

public class ApngException extends Exception {
    public ApngException(String message) {
        super(message);
    }

    public ApngException(String message, Throwable cause) {
        super(message, cause);
    }
}
