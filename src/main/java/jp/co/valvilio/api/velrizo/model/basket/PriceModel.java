/*
 * Holds the charges of a basket as separate long amounts, one JSON key each, with absent keys
 * reading as 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class PriceModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -3428448033344731647L;

    @SerializedName("codCharge")
    protected long codCharge;

    @SerializedName("itemTotalCharge")
    protected long itemTotalCharge;

    @SerializedName("postage")
    protected long postage;

    @SerializedName("tax")
    protected long tax;

    /**
     * Stored as received; no code here computes it from the other charges, so it is not forced to
     * equal their sum.
     */
    @SerializedName("totalCharge")
    protected long totalCharge;

    @SerializedName("wrappingCharge")
    protected long wrappingCharge;

}
