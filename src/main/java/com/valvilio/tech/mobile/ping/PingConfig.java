/*
 * Holds the endpoint, key and debug flag in one static instance, which each initialize call
 * replaces; getInstance returns null until initialize has run.
 */
package com.valvilio.tech.mobile.ping;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class PingConfig {

    private static PingConfig instance;

    /**
     * PingRequest passes these three values to DefaultRetryPolicy. One attempt plus two retries
     * then wait 1000, 3000 and 9000 ms, since each timeout grows by itself times 2.
     */
    static final int INITIAL_TIMEOUT = 1000;
    static final int MAX_RETRIES = 2;
    static final float BACKOFF_MULTIPLIER = 2f;
    static final long REQUEST_TIMEOUT = 10;

    private String endpoint;
    private String key;
    private boolean isDebugging;

    private PingConfig(@NonNull String endpoint, @NonNull String key, boolean isDebugging) {
        this.endpoint = endpoint;
        this.key = key;
        this.isDebugging = isDebugging;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static PingConfig getInstance() {
        return instance;
    }

    protected static void initialize(@NonNull String endpoint, @NonNull String key, boolean isDebugging) {
        instance = new PingConfig(endpoint, key, isDebugging);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getKey() {
        return key;
    }

    public boolean isDebugging() {
        return isDebugging;
    }
}
