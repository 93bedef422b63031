// Stand-in for the APNG library's decode error (com.linecorp:apng, not served by any registry).
package com.linecorp.apng.decoder;

public class ApngException extends Exception {
    public ApngException(String message) {
        super(message);
    }

    public ApngException(String message, Throwable cause) {
        super(message, cause);
    }
}
