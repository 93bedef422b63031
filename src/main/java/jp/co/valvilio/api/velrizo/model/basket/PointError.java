package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

@Deprecated
public class PointError extends BasketApiError implements Gsonable {

    /**
     * Transient, as are both fields here: BasketApiError's charge and point already take these keys,
     * and Gson rejects two fields of one JSON name.
     */
    protected transient long charge;

    @SerializedName("point")
    protected transient PointModel point;

}
