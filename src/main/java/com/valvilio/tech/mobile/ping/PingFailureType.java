package com.valvilio.tech.mobile.ping;

/**
 * Why a ping failed.
 */
public enum PingFailureType {
    /** The server's answer could not be read. */
    MALFORMED_RESPONSE,
    /** The request did not get an answer. */
    NETWORK_ERROR
}
