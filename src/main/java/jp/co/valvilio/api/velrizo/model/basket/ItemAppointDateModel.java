/*
 * Holds an item's delivery-date settings: a back-order flag, two day counts and two captions. Gson
 * matches the keys exactly, including the spellings appiointDays1 and appiointDays2, so the
 * SerializedName values must match the API JSON. When the JSON leaves a key out, the primitive
 * fields read as false or 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 配送日指定情報。
 *
 */
public class ItemAppointDateModel implements Serializable, Gsonable {
    /**
     * Static version number used when instances go through Java serialization.
     */
    private static final long serialVersionUID = 1376887022120898184L;

    /** 予約注文フラグ。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "backOrderFlag")
    protected boolean backOrderFlag;

    /** 指定日数1。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "appiointDays1")
    protected int appiointDays1;

    /** 指定日数2。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "appiointDays2")
    protected int appiointDays2;

    /** 配送日の説明1。 */
    @SuppressWarnings("unused")
    @SerializedName(value = "dlvdateCaption1")
    protected String dlvdateCaption1;

    /** 配送日の説明2。 */
    @SerializedName(value = "dlvdateCaption2")
    protected String dlvdateCaption2;

    /**
     * デフォルトコンストラクター。
     */
    public ItemAppointDateModel() {
    }

}
