/*
 * One display entry, with a short flag, an int type and text under the same explan key that
 * PaymentModel uses.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopDispInfoModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -3735424875374870035L;

    @SerializedName("dispFlag")
    protected short dispFlag;

    @SerializedName("dispType")
    protected int dispType;

    @SerializedName("explan")
    protected String explan;

}
