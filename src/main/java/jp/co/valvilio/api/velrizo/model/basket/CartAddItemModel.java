/*
 * Request body for adding one item to the cart: ids, units, inventory ids, flags and free-form
 * extra data, written by Gson.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a request object to AddToCart.
 */
public class CartAddItemModel implements Serializable, Gsonable{

    private static final long serialVersionUID = -5330683559559024047L;

    @SerializedName(value = "itemId")
    private long itemId;

    @SerializedName(value = "shopId")
    private long shopId;

    @SerializedName(value = "units")
    private int units;

    @SerializedName(value = "inventoryId")
    private int inventoryId;

    @SerializedName(value = "inventoryIdHor")
    private int inventoryIdHor;

    @SerializedName(value = "inventoryIdVer")
    private int inventoryIdVer;

    /**
     * Primitive booleans and numbers are always written, as false or 0 when not set.
     */
    @SerializedName(value = "noCheckInventory")
    private boolean noCheckInventory;

    @SerializedName(value = "isCpcAd")
    private boolean isCpcAd;

    /**
     * Starts empty rather than null, so a new request sends {} here; Gson writes each Object value
     * by its runtime type.
     */
    @SerializedName(value = "infoMap")
    private Map<String, Object> infoMap = new HashMap<String, Object>();

    @SerializedName(value = "choiceList")
    private List<String> choiceList = new ArrayList<String>();


}
