/*
 * Adds bank transfer account fields to PaymentDetailModel, and Gson maps the inherited and own
 * fields into one flat JSON object.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class PaymentTransferModel extends PaymentDetailModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 4742646223836323104L;

    @SerializedName("accntName")
    protected String accntName;

    @SerializedName("accntNo")
    protected String accntNo;

    /**
     * Boxed Short, unlike the strings beside it, so a missing key leaves null rather than 0.
     */
    @SerializedName("accntType")
    protected Short accntType;

    @SerializedName("bankName")
    protected String bankName;

    @SerializedName("branchName")
    protected String branchName;

}
