/*
 * Wraps a list of PaymentModel under paymentModelList; Gson leaves it null when the key is absent
 * and builds an empty list for [].
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class PaymentResponseModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -5134255285423429553L;

    @SerializedName("paymentModelList")
    protected List<PaymentModel> paymentModelList;

}
