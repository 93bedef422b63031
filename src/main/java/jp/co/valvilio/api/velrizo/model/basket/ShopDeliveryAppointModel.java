/*
 * Pairs one DeliveryAppointDateModel with a list of DeliveryAppointTimeModel; a missing list key
 * leaves null, not an empty list.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopDeliveryAppointModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 8626985380470490309L;

    @SerializedName("dlvAppDate")
    protected DeliveryAppointDateModel dlvAppDate;

    @SerializedName("dlvAppTimeList")
    protected List<DeliveryAppointTimeModel> dlvAppTimeList;

}
