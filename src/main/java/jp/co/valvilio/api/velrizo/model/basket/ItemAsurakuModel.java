/*
 * Lists the delivery area IDs to which asuraku applies; if the key is missing, the list stays null
 * rather than empty.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品あす楽。
 *
 */
public class ItemAsurakuModel implements Serializable, Gsonable {
    /**
     * Java serialization version only.
     */
    private static final long serialVersionUID = -916028825958292207L;
    /** あす楽を適用できる配送エリアIDのリスト */
    @SerializedName(value = "dlvAreaList")
    protected List<Integer> dlvAreaList;

    /**
     * デフォルトコンストラクター。
     */
    public ItemAsurakuModel() {
    }
}
