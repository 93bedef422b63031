/*
 * Charge figures from the API as four long values, so amounts beyond the int range fit; each reads
 * as 0 when its key is absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a charge info object.
 */
public class ChargeInfoModel implements Serializable, Gsonable {

    private static final long serialVersionUID = -5378727158390599993L;

    @SerializedName(value = "charge")
    protected long charge;

    @SerializedName(value = "tax")
    protected long tax;

    @SerializedName(value = "node")
    protected long node;

    @SerializedName(value = "taxNode")
    protected long taxNode;

}
