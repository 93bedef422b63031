/*
 * Holds one promotion code string that Gson fills from the "promotionCode" JSON key and that
 * Android can pass between components as a Parcelable. writeToParcel packs the field into a Bundle
 * under the same key that the Parcel constructor reads back, so the two key strings must stay
 * equal.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePromotionCodeMeStatus implements Parcelable, Gsonable {

    /**
     * Stays null until Gson or a parcel sets it, and a JSON body without this key leaves it null.
     */
    @SerializedName("promotionCode")
    private String promotionCode;


    /** 空のコンストラクタ */
    public SlidePromotionCodeMeStatus() {
    }

    /** Parcelableからのコンストラクタ */
    public SlidePromotionCodeMeStatus(Parcel in) {
        // The class loader lets the Bundle resolve the classes of any Parcelable values it holds
        // when it is unpacked.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        // getString returns null when the key is absent.
        this.promotionCode = bundle.getString("promotionCode");

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("promotionCode", promotionCode);

        // Everything goes into one Bundle, so values are found by key rather than by read order.
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlidePromotionCodeMeStatus> CREATOR =
            new Parcelable.Creator<SlidePromotionCodeMeStatus>() {
                public SlidePromotionCodeMeStatus createFromParcel(Parcel in) {
                    return new SlidePromotionCodeMeStatus(in);
                }

                public SlidePromotionCodeMeStatus[] newArray(int size) {
                    return new SlidePromotionCodeMeStatus[size];
                }
            };
}
