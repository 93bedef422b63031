package jp.co.valvilio.api.core;

/**
 * A request that carries an access token.
 */
public interface TokenableRequest {

    void setToken(Object token);
}
