/*
 * Holds holiday notices for two channels, PC and mobile, each with a message and start and end
 * dates, plus a shared title and an announce flag. Gson fills each field from the JSON key of the
 * same name. The dates are plain strings that are never parsed, so their format is whatever the
 * JSON sends. The flag is a boxed Short, so a missing key leaves it null rather than 0.
 */
package jp.co.valvilio.api.velrizo.model.basket;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * 休み。
 *
 */
public class HolidayModel implements Serializable, Gsonable {
    /**
     * Fixes the Java serialization version of this class; it has no effect on the JSON.
     */
    private static final long serialVersionUID = 5511340208025827836L;

    /** PCの休みの表示用メッセージ */
    @SuppressWarnings("unused")
    @SerializedName(value = "webHolidayMsg")
    protected String webHolidayMsg;

    /** PCの休みの開始日 */
    @SuppressWarnings("unused")
    @SerializedName(value = "webHolidayStartDate")
    protected String webHolidayStartDate;

    /** PCの休みの終了日 */
    @SuppressWarnings("unused")
    @SerializedName(value = "webHolidayEndDate")
    protected String webHolidayEndDate;

    /**
     * モバイルの休みの表示用メッセージ
     */
    @SuppressWarnings("unused")
    @SerializedName(value = "mailHolidayMsg")
    protected String mailHolidayMsg;

    /** モバイルの休みの開始日 */
    @SuppressWarnings("unused")
    @SerializedName(value = "mailHolidayStartDate")
    protected String mailHolidayStartDate;

    /** モバイルの休みの終了日 */
    @SuppressWarnings("unused")
    @SerializedName(value = "mailHolidayEndDate")
    protected String mailHolidayEndDate;

    /** PC・モバイルの休みタイトル */
    @SuppressWarnings("unused")
    @SerializedName(value = "holidayTitle")
    protected String holidayTitle;

    /** 休みお知らせフラグ */
    @SuppressWarnings("unused")
    @SerializedName(value = "mailAnnounceFlag")
    protected Short mailAnnounceFlag;

    /**
     * デフォルトコンストラクター。
     */
    public HolidayModel() {
    }
}
