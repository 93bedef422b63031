/*
 * Names an item by a string itemKey; ItemUnitsDetailRequestModel extends it with a quantity.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品キーリクエスト。
 *
 */
public class ItemKeyRequestModel implements Serializable, Gsonable {
    /**
     * Java serialization version; not part of the JSON.
     */
    private static final long serialVersionUID = 7915615931268678863L;
    /** 商品キー */
    @SerializedName(value = "itemKey")
    protected String itemKey;

    /**
     * デフォルトコンストラクター。
     */
    public ItemKeyRequestModel() {
    }
}
