/*
 * Describes a shop's charge table settings as short flags and type codes, plus a note and a note
 * path as strings. Absent numeric keys read as 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopChargeListModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -5554904514901278336L;

    /**
     * Gson reads these short fields through integer parsing, so a fractional JSON number such as
     * 1.5 fails rather than being rounded.
     */
    @SerializedName("bulkBuyRule")
    protected short bulkBuyRule;

    @SerializedName("cellColType")
    protected short cellColType;

    @SerializedName("cellCols")
    protected short cellCols;

    @SerializedName("cellRowType")
    protected short cellRowType;

    @SerializedName("cellRows")
    protected short cellRows;

    @SerializedName("chargeListNote")
    protected String chargeListNote;

    @SerializedName("chargeListNotePath")
    protected String chargeListNotePath;

    @SerializedName("islandChargeFlag")
    protected short islandChargeFlag;

    @SerializedName("mixCalcType")
    protected short mixCalcType;

    @SerializedName("taxExcludedFlag")
    protected short taxExcludedFlag;

    @SerializedName("taxFractType")
    protected short taxFractType;

}
