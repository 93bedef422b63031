/*
 * Names an item by itemId and, optionally, an inventoryId. Both are boxed, so either can be null,
 * and ItemInfoRequestModel builds on this class.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品IDリクエスト。
 *
 */
public class ItemIdRequestModel implements Serializable, Gsonable {
    /**
     * Version for Java serialization; not sent as JSON.
     */
    private static final long serialVersionUID = -5852701649070358644L;
    /** 商品ID */
    @SerializedName(value = "itemId")
    protected Long itemId;
    /** 在庫ID */
    @SerializedName(value = "inventoryId")
    protected Integer inventoryId;

    /**
     * デフォルトコンストラクター。
     */
    public ItemIdRequestModel() {
    }
}
