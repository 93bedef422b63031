/*
 * Picks a card by brandId and cardId, both boxed Integer, so either may stay null and be left out
 * by default Gson settings.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class RegistedCreditCardRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -7557030745947167909L;

    @SerializedName("brandId")
    protected Integer brandId;

    @SerializedName("cardId")
    protected Integer cardId;

}
