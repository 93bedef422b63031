package jp.co.valvilio.api.common.io;

/**
 * Marks a request that needs an access token.
 */
public interface TokenableRequest {
}
