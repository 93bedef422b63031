/*
 * Wraps the "results" object of an interests response, a SlideResourceInterestsStatus, for Gson
 * mapping and Parcelable transport. The nested status is stored as a Parcelable in a Bundle.
 * Parceling this object therefore walks the whole genre tree: the status, its level-1 list and
 * each level-2 list.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideResourceInterestsResult implements Parcelable, Gsonable {

    @SerializedName("results")
    private SlideResourceInterestsStatus results;

    /** 空のコンストラクタ */
    public SlideResourceInterestsResult() {
    }

    /** Parcelableからのコンストラクタ */
    public SlideResourceInterestsResult(Parcel in) {
        // This class's loader lets the Bundle find SlideResourceInterestsStatus and the genre
        // classes beneath it.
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

        // results is null for an instance built by the empty constructor and never filled.
        bundle.putParcelable("results", results);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<SlideResourceInterestsResult> CREATOR =
            new Parcelable.Creator<SlideResourceInterestsResult>() {
                public SlideResourceInterestsResult createFromParcel(Parcel in) {
                    return new SlideResourceInterestsResult(in);
                }

                public SlideResourceInterestsResult[] newArray(int size) {
                    return new SlideResourceInterestsResult[size];
                }
            };
}
