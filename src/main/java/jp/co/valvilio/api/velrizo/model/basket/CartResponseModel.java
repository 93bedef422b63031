/*
 * Top of the cart response: Gson fills cartModel, whose shopItemList holds the cart's
 * ShopItemModel entries.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a cart response.
 */
public class CartResponseModel implements Serializable, Gsonable {

    private static final long serialVersionUID = 2284982527185424705L;

    @SerializedName(value = "cartModel")
    protected CartModel cartModel;

}
