/*
 * Holds an item's time-sale start and end times as raw strings. If a key is missing, the value
 * stays null, so code reading ItemModel.timeSale must allow for that.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 商品タイムセールモデル。
 *
 */
public class ItemTimeSaleModel implements Serializable, Gsonable {
    /**
     * Static version number; Gson does not emit it.
     */
    private static final long serialVersionUID = 5158957798113624974L;
    /** タイムセール開始日時。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "timeSaleStartTimeDate")
    protected String timeSaleStartTimeDate;

    /** タイムセール終了日時。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "timeSaleEndTimeDate")
    protected String timeSaleEndTimeDate;

    /**
     * デフォルトコンストラクター。
     */
    public ItemTimeSaleModel() {
    }

}
