/*
 * Wraps the "results" object of a promotion-code use response for Gson mapping and Parcelable
 * transport. Parceling is handed to the nested SlidePromotionCodeUseStatus. That object is stored
 * as a Parcelable in a Bundle and rebuilt through its CREATOR when read.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePromotionCodeUseResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlidePromotionCodeUseStatus results;

    /** 空のコンストラクタ */
    public SlidePromotionCodeUseResult() {
    }

    /** Parcelableからのコンストラクタ */
    public SlidePromotionCodeUseResult(Parcel in) {
        // Passing this class's loader lets the Bundle locate SlidePromotionCodeUseStatus when it
        // unpacks the nested value.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());

        // Yields null when null was written, for example from an instance made with the empty
        // constructor.
        this.results = bundle.getParcelable("results");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // results can be null here; putParcelable stores that null as it is.
        bundle.putParcelable("results", results);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlidePromotionCodeUseResult> CREATOR =
            new Parcelable.Creator<SlidePromotionCodeUseResult>() {
                public SlidePromotionCodeUseResult createFromParcel(Parcel in) {
                    return new SlidePromotionCodeUseResult(in);
                }

                public SlidePromotionCodeUseResult[] newArray(int size) {
                    return new SlidePromotionCodeUseResult[size];
                }
            };
}
