/*
 * Wraps one ShopModel under the key shop; it is null when the key is absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopInfoResponseModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -3959594006764313161L;

    /** 店舗 */
    @SerializedName("shop")
    protected ShopModel shop;

}
