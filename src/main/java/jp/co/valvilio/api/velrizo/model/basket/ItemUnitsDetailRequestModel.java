/*
 * Adds a boxed units count to ItemKeyRequestModel, so each entry serializes as
 * {"itemKey":"…","units":2}, and null units can be told apart from 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品単位詳細リクエスト。
 *
 */
public class ItemUnitsDetailRequestModel extends ItemKeyRequestModel implements Serializable, Gsonable {
    /**
     * Version for Java serialization of detail entries.
     */
    private static final long serialVersionUID = -1603827503888961420L;
    /** 商品数量。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "units")
    protected Integer units;

    /**
     * デフォルトコンストラクター。
     */
    public ItemUnitsDetailRequestModel() {
    }

}
