/*
 * Pairs an int pointRate with an int pointType; absent keys read as 0, so a missing type cannot be
 * told from type 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class PointRateModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -1718272367306827877L;

    @SerializedName("pointRate")
    protected int pointRate;

    @SerializedName("pointType")
    protected int pointType;

}
