/*
 * Extends ItemIdRequestModel, so one JSON object carries itemId, inventoryId, key and value
 * together. Gson writes value by its runtime class: for example, a Long 5 becomes 5 and a String
 * becomes a quoted string.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品情報要求モデル。
 *
 */
public class ItemInfoRequestModel extends ItemIdRequestModel implements Serializable, Gsonable {
    /**
     * This class has its own serialization version, separate from its parent's.
     */
    private static final long serialVersionUID = -7533076161199151007L;

    /** キー値。 */
    @SerializedName(value = "key")
    protected String key;

    /** The value. */
    @SerializedName(value = "value")
    protected Object value;

    /**
     * デフォルトコンストラクター。
     */
    public ItemInfoRequestModel() {
    }
}
