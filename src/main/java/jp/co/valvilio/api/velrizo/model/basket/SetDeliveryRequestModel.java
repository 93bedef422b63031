/*
 * Both fields are boxed, so one left null is missing from default Gson output instead of being
 * sent as false or 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SetDeliveryRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -2413217073422687091L;

    @SerializedName("checkLimit")
    protected Boolean checkLimit;

    @SerializedName("deliveryId")
    protected Integer deliveryId;

}
