package jp.co.valvilio.api.common.io;

/**
 * Base of the builders of the RAE requests.
 *
 * @param <T> the concrete builder
 */
public abstract class RaeRequestBuilder<T> {

    public RaeRequestBuilder() {
    }
}
