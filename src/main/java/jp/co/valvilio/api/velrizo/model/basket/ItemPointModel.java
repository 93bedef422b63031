/*
 * Holds an item's point rate for a period: an integer rate plus start and end dates as strings.
 * Nothing here parses the dates or checks that startDate comes before endDate.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品ポイントモデル。
 *
 */
public class ItemPointModel implements Serializable, Gsonable {
    /**
     * Fixes the serialization version for stored point instances.
     */
    private static final long serialVersionUID = 7663801414678815067L;
    /** 終了日。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "endDate")
    protected String endDate;
    /** 倍率。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "rate")
    protected int rate;
    /** 開始日。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "startDate")
    protected String startDate;

    /**
     * デフォルトコンストラクター。
     */
    public ItemPointModel() {
    }

}
