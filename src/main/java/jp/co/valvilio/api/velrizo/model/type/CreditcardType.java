package jp.co.valvilio.api.velrizo.model.type;

/**
 * Whether an item can be paid by credit card.
 */
public enum CreditcardType {
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE
}
