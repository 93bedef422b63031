/*
 * One credit card entry a shop accepts, with long ids and three string fields.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopCreditCardModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -6073527747074822166L;

    @SerializedName("cardId")
    protected long cardId;

    @SerializedName("cardInfoId")
    protected long cardInfoId;

    /**
     * Kept as a String, so Gson passes the value through without interpreting it.
     */
    @SerializedName("cardInstlmntBit")
    protected String cardInstlmntBit;

    @SerializedName("cardName")
    protected String cardName;

    @SerializedName("cardPymntOption")
    protected String cardPymntOption;

}
