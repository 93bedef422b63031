/*
 * Carries one option for a payment-information request under the JSON key isGetLimited; because it
 * is a Boolean, it can be null as well as true or false.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 支払い情報取得リクエストモデル。
 *
 */
public class GetPaymentRequestModel implements Serializable, Gsonable {
    /**
     * Used only by Java serialization; Gson skips static fields, so it never appears in the JSON.
     */
    private static final long serialVersionUID = 9165079767331894656L;
    /** 購入制限情報を取得するかどうか。 */
    @SerializedName(value = "isGetLimited")
    protected Boolean isGetLimited;

    /**
     * デフォルトコンストラクター。
     */
    public GetPaymentRequestModel() {
    }
}
