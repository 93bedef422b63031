package jp.co.valvilio.api.velrizo.model.type;

/**
 * Whether an item's price includes the postage.
 */
public enum PostageType {
    UNKNOWN,
    INCLUDED,
    EXCLUDED
}
