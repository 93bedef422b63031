/*
 * Adds provider service and shop IDs, both strings, to PaymentDetailModel; the inherited fields go
 * into the same JSON object.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * モバイル支払い詳細モデル。
 *
 */
public class PaymentMobileModel extends PaymentDetailModel implements Serializable, Gsonable {
    /**
     * Java serialization checks this class's version separately from its parent's.
     */
    private static final long serialVersionUID = 7483318988348225420L;
    /** プロバイダーサービスID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "providerServiceId")
    protected String providerServiceId;
    /** プロバイダーショップID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "providerShopId")
    protected String providerShopId;

    /**
     * デフォルトコンストラクター。
     */
    public PaymentMobileModel() {
    }
}
