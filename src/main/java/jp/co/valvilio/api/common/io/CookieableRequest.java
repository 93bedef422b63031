package jp.co.valvilio.api.common.io;

/**
 * Marks a request that reads the response's cookies; it must be sent through
 * {@link jp.co.valvilio.api.common.ExtendedNetwork}.
 */
public interface CookieableRequest {
}
