package jp.co.valvilio.api.common.model;

/**
 * Marks a model that Gson reads and writes as it stands.
 */
public interface Gsonable {
}
