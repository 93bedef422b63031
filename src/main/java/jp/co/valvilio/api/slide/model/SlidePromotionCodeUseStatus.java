/*
 * Holds the outcome of using a promotion code: the code, a status flag, three int values and three
 * strings. Gson maps all of them from JSON keys of the same names. writeToParcel puts each of the
 * eight fields into one Bundle under its JSON key, and the Parcel constructor reads each back
 * under that key. Adding a field therefore needs a matching put and get. This object travels
 * inside SlidePromotionCodeUseResult as a nested Parcelable.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePromotionCodeUseStatus implements Parcelable, Gsonable {

    @SerializedName("promotionCode")
    private String promotionCode;

    @SerializedName("status")
    private boolean status;

    /**
     * The int fields type, points and code are 0 when the JSON leaves them out.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("points")
    private int points;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    @SerializedName("codeStatus")
    private String codeStatus;

    /** 空のコンストラクタ */
    public SlidePromotionCodeUseStatus() {
    }

    /** Parcelableからのコンストラクタ */
    public SlidePromotionCodeUseStatus(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        // Missing string keys read as null, and missing int or boolean keys read as 0 or false, so
        // a Bundle that lacks a key still loads with defaults.
        this.promotionCode = bundle.getString("promotionCode");
        this.status = bundle.getBoolean("status");
        this.type = bundle.getInt("type");
        this.points = bundle.getInt("points");
        this.title = bundle.getString("title");
        this.message = bundle.getString("message");
        this.code = bundle.getInt("code");
        this.codeStatus = bundle.getString("codeStatus");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // The order of puts inside the Bundle does not matter; only the names must match those
        // read in the constructor.
        bundle.putString("promotionCode", promotionCode);
        bundle.putBoolean("status", status);
        bundle.putInt("type", type);
        bundle.putInt("points", points);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("code", code);
        bundle.putString("codeStatus", codeStatus);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlidePromotionCodeUseStatus> CREATOR =
            new Parcelable.Creator<SlidePromotionCodeUseStatus>() {
                public SlidePromotionCodeUseStatus createFromParcel(Parcel in) {
                    return new SlidePromotionCodeUseStatus(in);
                }

                public SlidePromotionCodeUseStatus[] newArray(int size) {
                    return new SlidePromotionCodeUseStatus[size];
                }
            };
}
