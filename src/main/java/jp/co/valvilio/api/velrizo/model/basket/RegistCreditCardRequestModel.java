/*
 * Request body of three strings. RelayRegistRequestModel declares the same three keys, so equal
 * values give the same JSON from either class.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class RegistCreditCardRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -3838498825047085310L;

    @SerializedName("idServiceAccessKey")
    protected String idServiceAccessKey;

    @SerializedName("idServiceId")
    protected String idServiceId;

    @SerializedName("raCookie")
    protected String raCookie;

}
