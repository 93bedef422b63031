/*
 * Describes an item's inventory choice on two axes, horizontal and vertical, together with the
 * integer inventoryId. Each axis has the same four string values, told apart by the Hor and Ver
 * suffixes or by the horizontalName and verticalName pair, so code that reads a selection must
 * take the values in pairs. Strings missing from the JSON stay null, and a missing inventoryId
 * reads as 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品在庫。
 */
public class ItemInventoryModel implements Serializable, Gsonable {
    /**
     * Version checked when inventory instances are read back through Java serialization.
     */
    private static final long serialVersionUID = -4387423094467280983L;
    /** 在庫ID。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "inventoryId")
    protected int inventoryId;

    /** 横軸の子番号 */
    @SuppressWarnings("unused")
    @SerializedName(value = "childNoHor")
    protected String childNoHor;

    /** 縦軸の子番号 */
    @SuppressWarnings("unused")
    @SerializedName(value = "childNoVer")
    protected String childNoVer;

    /** 横軸の選択肢名 */
    @SuppressWarnings("unused")
    @SerializedName(value = "choiceNameHor")
    protected String choiceNameHor;

    /** 縦軸の選択肢名 */
    @SuppressWarnings("unused")
    @SerializedName(value = "choiceNameVer")
    protected String choiceNameVer;

    /** 横軸の選択肢番号 */
    @SuppressWarnings("unused")
    @SerializedName(value = "choiceNoHor")
    protected String choiceNoHor;

    /** 縦軸の選択肢番号 */
    @SuppressWarnings("unused")
    @SerializedName(value = "choiceNoVer")
    protected String choiceNoVer;

    /** 横軸の項目名 */
    @SuppressWarnings("unused")
    @SerializedName(value = "horizontalName")
    protected String horizontalName;

    /** 縦軸の項目名 */
    @SuppressWarnings("unused")
    @SerializedName(value = "verticalName")
    protected String verticalName;

    /**
     * デフォルトコンストラクター。
     */
    public ItemInventoryModel() {
    }
}
