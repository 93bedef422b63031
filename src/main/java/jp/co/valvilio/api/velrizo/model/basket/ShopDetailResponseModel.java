/*
 * Wraps one ShopDetailModel under shopDetail; it is null if the key is absent.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

public class ShopDetailResponseModel implements Serializable, Gsonable {
    private static final long serialVersionUID = -6226461374313486651L;

    @SerializedName("shopDetail")
    protected ShopDetailModel shopDetail;

}
