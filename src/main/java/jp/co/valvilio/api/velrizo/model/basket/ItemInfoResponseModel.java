/*
 * Wraps a single ItemModel under the JSON key item; if the key is missing, the field stays null.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品情報応答モデル。
 *
 */
public class ItemInfoResponseModel implements Serializable, Gsonable {
    /**
     * Static version for Java serialization; Gson ignores it.
     */
    private static final long serialVersionUID = 1197278068292939329L;
    /** 商品。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "item")
    protected ItemModel item;

    /**
     * デフォルトコンストラクター。
     */
    public ItemInfoResponseModel() {
    }
}
