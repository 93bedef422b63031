package com.valvilio.tech.mobile.analytics;

/**
 * Flag denoting usage of staging server.
 */
@Deprecated
public enum Staging {
    /**
     * The enum declares no constants, so no instance of it can ever be obtained.
     */
    ;
}
