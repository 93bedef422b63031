package com.valvilio.tech.mobile.ping;

public enum PingStatusCode {

    /**
     * Access to the service is granted (HTTP 200).
     */
    ACCESS_GRANTED,

    /**
     * The app is too old (HTTP 409).
     */
    APPLICATION_TOO_OLD,

    /**
     * A custom message has to be displayed (HTTP 303).
     */
    CUSTOM_PROMPT,

    /**
     * Access is forbidden (HTTP 403).
     */
    ACCESS_DENIED,

    /**
     * Application server cannot be reached (HTTP 408).
     */
    SERVERS_DOWN,

    /**
     * Servers are under maintenance (HTTP 503).
     */
    UNDER_MAINTENANCE,

    /**
     * The servers are temporarily overloaded (HTTP 307).
     */
    SERVERS_OVERLOADED,

    /**
     * The service is closed (HTTP 410).
     */
    SERVICE_CLOSED,

    /**
     * The app’s service level is unknown/ not supported (HTTP 203).
     */
    SERVICE_LEVEL,

    /**
     * Network request timed out.
     */
    REQUEST_TIMEOUT,

    /**
     * Unknown status codes
     */
    UNKNOWN;

    /**
     * Returns a {@code PingStatusCode} via status-code
     *
     * @param statusCode integer status code
     * @return {@link PingStatusCode}
     */
    public static PingStatusCode parse(int statusCode) {
        // Only the listed HTTP codes map to a status. Any other code, including 201 or 500, gives
        // UNKNOWN. HTTP 408 maps to SERVERS_DOWN. REQUEST_TIMEOUT is never returned here and is
        // set only by PingClientImpl for client-side timeouts.
        switch (statusCode) {
            case 200:
                return ACCESS_GRANTED;
            case 203:
                return SERVICE_LEVEL;
            case 303:
                return CUSTOM_PROMPT;
            case 307:
                return SERVERS_OVERLOADED;
            case 403:
                return ACCESS_DENIED;
            case 408:
                return SERVERS_DOWN;
            case 409:
                return APPLICATION_TOO_OLD;
            case 410:
                return SERVICE_CLOSED;
            case 503:
                return UNDER_MAINTENANCE;
            default:
                return UNKNOWN;
        }
    }
}
