package com.valvilio.tech.mobile.discover;

/**
 * Discover related constant values.
 */
class DiscoverConfig {
    /**
     * Discover production base url
     */
    static final String BASE_URL_PROD = "https://api.discover.example/discover/";
    /**
     * Discover staging base url
     */
    static final String BASE_URL_STG = "https://api.discover.example/stg/discover/";
}
