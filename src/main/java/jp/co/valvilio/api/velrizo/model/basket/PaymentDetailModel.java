package jp.co.valvilio.api.velrizo.model.basket;

import java.io.Serializable;

/**
 * Base of the payment details (mobile, registered address, transfer); the kinds add their fields.
 */
public class PaymentDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
