/*
 * Wraps the single "results" object of a promotion-code status response, so Gson can map it and
 * Android can parcel it. The nested SlidePromotionCodeStatusStatus is written as a Parcelable
 * inside a Bundle. Parceling this object therefore runs that class's own writeToParcel and
 * CREATOR.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlidePromotionCodeStatusResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlidePromotionCodeStatusStatus results;

    /** 空のコンストラクタ */
    public SlidePromotionCodeStatusResult() {
    }

    /** Parcelableからのコンストラクタ */
    public SlidePromotionCodeStatusResult(Parcel in) {
        // This class's loader is passed so the Bundle can find SlidePromotionCodeStatusStatus and
        // its CREATOR when it reads the nested value.
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        // Returns null when null was written.
        this.results = bundle.getParcelable("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        // results can be null here, as in an instance built by the empty constructor.
        bundle.putParcelable("results", results);

        dest.writeBundle(bundle);
    }


    public static final Parcelable.Creator<SlidePromotionCodeStatusResult> CREATOR =
            new Parcelable.Creator<SlidePromotionCodeStatusResult>() {
                public SlidePromotionCodeStatusResult createFromParcel(Parcel in) {
                    return new SlidePromotionCodeStatusResult(in);
                }

                public SlidePromotionCodeStatusResult[] newArray(int size) {
                    return new SlidePromotionCodeStatusResult[size];
                }
            };
}
