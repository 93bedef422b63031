/*
 * Carries a failure type, a status code and optional data alongside the cause it wraps.
 */
package com.valvilio.tech.mobile.ping;

public class PingException extends Exception {

    private static final long serialVersionUID = 1350532507588558791L;
    private final PingFailureType type;
    private final Object data;
    private final PingStatusCode statusCode;

    PingException(PingFailureType type, Throwable throwable, Object data, PingStatusCode statusCode) {
        // The message is copied from the cause, so throwable must not be null, or construction
        // throws NullPointerException.
        super(throwable.getMessage(), throwable);
        this.type = type;
        this.data = data;
        this.statusCode = statusCode;
    }

    public PingFailureType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public PingStatusCode getStatusCode() {
        return statusCode;
    }
}
