/*
 * Adds three string fields to PaymentDetailModel, and Gson reads and writes the inherited and own
 * fields as one flat JSON object.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class PaymentRegistModel extends PaymentDetailModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 4532429201829824283L;

    /**
     * Gson rejects the class if PaymentDetailModel already declares one of these keys, so check
     * the parent before adding one.
     */
    @SerializedName("toPstAddress")
    protected String toPstAddress;

    @SerializedName("toPstName")
    protected String toPstName;

    @SerializedName("toPstTel")
    protected String toPstTel;

}
