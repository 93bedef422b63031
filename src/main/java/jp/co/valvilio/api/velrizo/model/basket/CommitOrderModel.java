/*
 * Result of committing an order as Gson reads it: order number and time as strings, four status
 * flags, a carrier order number and a nested CommitPointModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a commit order object.
 */
public class CommitOrderModel implements Serializable, Gsonable {

    private static final long serialVersionUID = 4549981602478407661L;

    @SerializedName(value = "orderNumber")
    protected String orderNumber;

    @SerializedName(value = "orderTime")
    protected String orderTime;

    /**
     * Primitive flags read as false when their keys are missing, so a missing key cannot be told
     * apart from false.
     */
    @SerializedName(value = "update")
    protected boolean update;

    @SerializedName(value = "inserted")
    protected boolean inserted;

    @SerializedName(value = "updated")
    protected boolean updated;

    @SerializedName(value = "sentOrderMail")
    protected boolean sentOrderMail;

    @SerializedName(value = "carrierOrderNumber")
    protected String carrierOrderNumber;

    @SerializedName(value = "commitPoint")
    protected CommitPointModel commitPoint;

}
