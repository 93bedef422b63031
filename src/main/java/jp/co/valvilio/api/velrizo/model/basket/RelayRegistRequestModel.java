/*
 * Declares the same three JSON keys as RegistCreditCardRequestModel, but as a separate type.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class RelayRegistRequestModel implements Serializable, Gsonable {
    /**
     * Fixed at 1L, so Java serialization treats every stream written with this value as the same
     * class version, whatever its fields were.
     */
    private static final long serialVersionUID = 1L;

    /** idServiceアクセスキー */
    @SerializedName("idServiceAccessKey")
    protected String idServiceAccessKey;

    /** id serviceID */
    @SerializedName("idServiceId")
    protected String idServiceId;

    @SerializedName("raCookie")
    protected String raCookie;

}
