/*
 * Request body for beginStep, adding an inventory flag, an item limit and a list of item keys to
 * the fields inherited from ShopRequestModel.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * This model expresses a beginStep request object.
 */

public class BeginStepRequestModel extends ShopRequestModel implements Serializable, Gsonable {

    private static final long serialVersionUID = 7369322943376074983L;

    /**
     * Boxed, so it can be left null, and Gson then omits it by default.
     */
    @SerializedName(value = "noCheckInventory")
    protected Boolean noCheckInventory;

    @SerializedName(value = "targetItemLimit")
    protected String targetItemLimit;

    @SerializedName(value = "itemKeyList")
    protected List<String> itemKeyList;

}
