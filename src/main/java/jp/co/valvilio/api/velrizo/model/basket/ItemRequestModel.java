/*
 * Describes one item and its quantity. It extends ShopRequestModel, so the parent's fields go into
 * the same JSON object. Every field here is boxed or a reference, so an unset field is null and
 * can be told apart from 0 or false. infoMap is a flat string-to-string map, which differs from
 * the entry-list form that ItemModel reads back.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品リクエストモデル。
 */
public class ItemRequestModel extends ShopRequestModel implements Serializable, Gsonable {
    /**
     * Serialization version. Gson rejects a class whose hierarchy repeats a serialized name, so no
     * key here may match a key in ShopRequestModel.
     */
    private static final long serialVersionUID = 1602607321929179930L;
    /** 商品ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemId")
    protected Long itemId;
    /** 在庫ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "inventoryId")
    protected Integer inventoryId;
    /** 横軸の在庫ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "inventoryIdHor")
    protected Integer inventoryIdHor;
    /** 縦軸の在庫ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "inventoryIdVer")
    protected Integer inventoryIdVer;
    /** 数量。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "units")
    protected Integer units;
    /** 在庫を無視するかどうか。（trueなら無視する）。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "noCheckInventory")
    protected Boolean noCheckInventory;
    /** choiceList。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "choiceList")
    protected List<String> choiceList;
    /** 情報マップ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "infoMap")
    protected Map<String, String> infoMap;

    /**
     * デフォルトコンストラクター。
     */
    public ItemRequestModel() {
    }
}
