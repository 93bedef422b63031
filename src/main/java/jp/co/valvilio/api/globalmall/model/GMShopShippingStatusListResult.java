/*
 * Holds a shop's shipping methods with its shop and mall ids, as Gson reads them. Only getters
 * exist, so nothing in the class sets the fields, and a key missing from the JSON leaves its field
 * null.
 */
package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dataclass of GlobalMall ShopShippingStatusList: the shop's shipping methods.
 */
public class GMShopShippingStatusListResult {

    @SerializedName("shopId")
    private String shopId;

    @SerializedName("mallId")
    private String mallId;

    @SerializedName("shippingMethods")
    private List<GMShopShippingMethod> shippingMethods;

    public String getShopId() {
        return shopId;
    }

    public String getMallId() {
        return mallId;
    }

    public List<GMShopShippingMethod> getShippingMethods() {
        return shippingMethods;
    }
}
