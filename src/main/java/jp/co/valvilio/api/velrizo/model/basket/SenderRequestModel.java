/*
 * Adds a price-calculation flag and two integer lists to ShopRequestModel, and Gson writes the
 * inherited and own fields as one JSON object. An empty list is written as [], while a null list
 * is left out under default Gson settings.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class SenderRequestModel extends ShopRequestModel implements Serializable, Gsonable {
    private static final long serialVersionUID = 8015622922635034999L;

    /** 料金計算可否 */
    @SerializedName("canCalculatePrice")
    protected boolean canCalculatePrice;

    /** 送付先Id List */
    @SerializedName("contactIdList")
    protected List<Integer> contactIdList;

    /** 入り数 List */
    @SerializedName("setUnitsList")
    protected List<Integer> setUnitsList;

}
