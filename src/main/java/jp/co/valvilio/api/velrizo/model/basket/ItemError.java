package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品エラー
 *
 * @deprecated 使用しないでください。
 */
@Deprecated
public class ItemError extends BasketApiError implements Gsonable {

    /** 商品。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemModel")
    protected transient ItemModel itemModel;

    /** 合計数量。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "totalUnits")
    protected transient int totalUnits;

    /**
     * デフォルトコンストラクター。
     */
    public ItemError() {
        // BasketApiError's fields go into the same JSON object as itemModel and totalUnits. If a
        // subclass reuses one of their serialized names, Gson rejects the class, so both fields here
        // are transient.
        super();
    }
}
