/*
 * Names a coupon code and a use flag; the flag is a primitive boolean, so Gson always writes it,
 * as false unless it is set.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class SetCouponRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -4040012660948305759L;

    @SerializedName("couponCode")
    protected String couponCode;

    @SerializedName("useFlag")
    protected boolean useFlag;

}
