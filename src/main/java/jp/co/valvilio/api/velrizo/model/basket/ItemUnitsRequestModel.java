/*
 * Sends a list of ItemUnitsDetailRequestModel entries, each with an item key and units, in the
 * same JSON object as the fields inherited from ShopRequestModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品単位リクエスト。
 */
public class ItemUnitsRequestModel extends ShopRequestModel implements Serializable, Gsonable {
    /**
     * Java serialization version; no key in the JSON.
     */
    private static final long serialVersionUID = -2536491216773246502L;
    /** 商品単位詳細リクエストリスト。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemUnitsDetailList")
    protected List<ItemUnitsDetailRequestModel> itemUnitsDetailList;

    /**
     * デフォルトコンストラクター。
     */
    public ItemUnitsRequestModel() {
    }
}
