/*
 * Groups a list of ItemModel under one ShopModel, with an int sequence number and a time kept as a
 * string, so Gson does no date parsing.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopItemModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -9205517991227885385L;

    @SerializedName("basketItemSeq")
    protected int basketItemSeq;

    @SerializedName("itemList")
    protected List<ItemModel> itemList;

    @SerializedName("objectTime")
    protected String objectTime;

    @SerializedName("shop")
    protected ShopModel shop;
}
