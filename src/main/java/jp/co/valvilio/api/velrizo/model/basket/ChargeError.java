package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a charge api error.
 */
@Deprecated
public class ChargeError extends BasketApiError implements Gsonable {

    /**
     * Typed long, so charge values beyond the int range fit. Transient, as BasketApiError's charge
     * already takes the "charge" key and Gson rejects two fields of one JSON name.
     */
    @SerializedName(value = "charge")
    protected transient long charge;

}
