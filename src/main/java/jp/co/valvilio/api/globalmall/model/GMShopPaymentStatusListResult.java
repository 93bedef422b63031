/*
 * Holds a shop's payment methods with its shop and mall ids, as Gson reads them. Only getters
 * exist, so nothing in the class sets the fields, and a key missing from the JSON leaves its field
 * null.
 */
package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dataclass of GlobalMall ShopPaymentStatusList: the shop's payment methods.
 */
public class GMShopPaymentStatusListResult {

    @SerializedName("shopId")
    private String shopId;

    @SerializedName("mallId")
    private String mallId;

    @SerializedName("paymentMethods")
    private List<GMShopPaymentMethod> paymentMethods;

    public String getShopId() {
        return shopId;
    }

    public String getMallId() {
        return mallId;
    }

    public List<GMShopPaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }
}
