/*
 * Cart contents as Gson reads them: a list of ShopItemModel entries, one level below
 * CartResponseModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class CartModel implements Serializable, Gsonable {

    private static final long serialVersionUID = -6316850366322997586L;

    @SerializedName(value = "shopItemList")
    protected List<ShopItemModel> shopItemList;

}
