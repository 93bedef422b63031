/*
 * Carries a promotion code and a boolean status flag. Gson maps them from "promotionCode" and
 * "status", and Android parcels them as a two-entry Bundle. SlidePromotionCodeStatusResult parcels
 * this class as its nested value. Each key written in writeToParcel is read under the same name in
 * the Parcel constructor.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePromotionCodeStatusStatus implements Parcelable, Gsonable {

    @SerializedName("promotionCode")
    private String promotionCode;

    /**
     * Because this is a primitive, it is false when the JSON omits the key.
     */
    @SerializedName("status")
    private boolean status;

    /** 空のコンストラクタ */
    public SlidePromotionCodeStatusStatus() {
    }

    /** Parcelableからのコンストラクタ */
    public SlidePromotionCodeStatusStatus(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        this.promotionCode = bundle.getString("promotionCode");
        // getBoolean returns false for a missing key, which matches the field's default.
        this.status = bundle.getBoolean("status");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // The key names match those in the constructor; renaming one side would make that value
       // read back as null or false.
       Bundle bundle = new Bundle();

        bundle.putString("promotionCode", promotionCode);
        bundle.putBoolean("status", status);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlidePromotionCodeStatusStatus> CREATOR =
            new Parcelable.Creator<SlidePromotionCodeStatusStatus>() {
                public SlidePromotionCodeStatusStatus createFromParcel(Parcel in) {
                    return new SlidePromotionCodeStatusStatus(in);
                }

                public SlidePromotionCodeStatusStatus[] newArray(int size) {
                    return new SlidePromotionCodeStatusStatus[size];
                }
            };
}
