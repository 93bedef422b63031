package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a charge api error.
 */
@Deprecated
public class ChargeError extends BasketApiError implements Gsonable {

    /**
     * Typed long, so charge values beyond the int range fit.
     */
    @SerializedName(value = "charge")
    protected long charge;

}
