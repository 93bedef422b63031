/*
 * Uses the same checkLimit key as SetDeliveryRequestModel beside a boxed paymentId, and each stays
 * null until it is set.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SetPaymentRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 3027594329112179298L;

    @SerializedName("checkLimit")
    protected Boolean checkLimit;

    @SerializedName("paymentId")
    protected Integer paymentId;

}
