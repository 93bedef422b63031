/*
 * Pairs an ItemModel with order, permission and delete flags for a cart view. The fields are
 * private and have no accessors here, but Gson still fills them by reflection. Any flag missing
 * from the JSON reads as false.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品カートビューモデル。
 */
public class ItemCartViewModel implements Serializable, Gsonable {
    /**
     * Static, so Gson leaves it out; it only versions Java serialization.
     */
    private static final long serialVersionUID = -7558445871820087334L;
    /** 商品。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "itemModel")
    private ItemModel itemModel;
    /** 注文フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "orderFlg")
    private boolean orderFlg;
    /** 許可フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "permissionFlg")
    private boolean permissionFlg;
    /** 削除フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "delFlg")
    private boolean delFlg;

    /**
     * デフォルトコンストラクター。
     */
    public ItemCartViewModel() {
    }
}
