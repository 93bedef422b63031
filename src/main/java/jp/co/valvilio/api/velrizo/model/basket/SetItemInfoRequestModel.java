/*
 * Adds a list of ItemInfoRequestModel to the fields of ShopRequestModel, and Gson serializes both
 * together as one JSON object.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class SetItemInfoRequestModel extends ShopRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 1L;

    /** カートにセットする商品情報 List */
    @SerializedName("itemModelList")
    protected List<ItemInfoRequestModel> itemModelList;

}
