/*
 * Maps each ping status to an HTTP-style integer so JavaScript receives a number; Pinger picks the
 * constant whose name matches the client's status. For example, APPLICATION_TOO_OLD returns 409
 * (conflict), SERVERS_DOWN returns 408 and UNDER_MAINTENANCE returns 503.
 */
package jp.co.valvilio.cordova.ping;

import java.net.HttpURLConnection;

public enum PingStatusCodeInt {
    ACCESS_GRANTED,
    APPLICATION_TOO_OLD,
    CUSTOM_PROMPT,
    ACCESS_DENIED,
    SERVERS_DOWN,
    UNDER_MAINTENANCE,
    SERVERS_OVERLOADED,
    SERVICE_CLOSED,
    SERVICE_LEVEL,
    UNKNOWN;

    public int toInt() {
        switch (this) {
            case ACCESS_GRANTED:
                return HttpURLConnection.HTTP_OK;
            case SERVICE_LEVEL:
                return HttpURLConnection.HTTP_NOT_AUTHORITATIVE;
            case CUSTOM_PROMPT:
                return HttpURLConnection.HTTP_SEE_OTHER;
            case SERVERS_OVERLOADED:
                // 307 Temporary Redirect
                return 307;
            case ACCESS_DENIED:
                return HttpURLConnection.HTTP_FORBIDDEN;
            case SERVERS_DOWN:
                return HttpURLConnection.HTTP_CLIENT_TIMEOUT;
            case SERVICE_CLOSED:
                return HttpURLConnection.HTTP_GONE;
            case APPLICATION_TOO_OLD:
                return HttpURLConnection.HTTP_CONFLICT;
            case UNDER_MAINTENANCE:
                return HttpURLConnection.HTTP_UNAVAILABLE;
        }
        // UNKNOWN has no case and reaches this line, so it returns 0.
        return 0;
    }
}
