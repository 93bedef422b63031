/*
 * Gson model of a basket error body: item, payment, point and delivery parts plus total units and
 * a charge.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses the common error of basket API.
 */
@Deprecated
public class BasketApiError implements Gsonable {

    @SerializedName(value = "itemModel")
    protected ItemModel itemModel;

    /**
     * No SerializedName, so Gson uses the field name payment as the key.
     */
    protected PaymentModel payment;

    @SerializedName(value = "totalUnits")
    protected int totalUnits;

    protected long charge;

    protected PointModel point;

    protected DeliveryModel delivery;

}
