package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

@Deprecated
public class PointError extends BasketApiError implements Gsonable {

    /**
     * This field has no annotation, so Gson maps it to the key named by the field.
     */
    protected long charge;

    @SerializedName("point")
    protected PointModel point;

}
