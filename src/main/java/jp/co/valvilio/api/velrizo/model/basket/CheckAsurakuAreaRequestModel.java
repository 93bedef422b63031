/*
 * Request body for CheckAsurakuArea holding only checkSender, a boxed Boolean that Gson by default
 * omits when null.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a CheckAsurakuArea request object.
 */
public class CheckAsurakuAreaRequestModel implements Serializable, Gsonable {

    private static final long serialVersionUID = 7579369391750050175L;

    @SerializedName(value = "checkSender")
    protected Boolean checkSender;

}
