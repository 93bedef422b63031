/*
 * Wraps a list of SlideCoupon entries under the JSON key "results", on top of the fields handled
 * by SlideAbstractListResult, and parcels itself in two parts: the parent's data first, then a
 * Bundle holding the list, in the same order in both the Parcel constructor and writeToParcel.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideCouponListResult extends SlideAbstractListResult implements Parcelable, Gsonable {

    /**
     * Starts as an empty list, so a Gson response without "results" leaves it empty, while the
     * parcel path replaces it with whatever the bundle held, which may be null.
     */
    @SerializedName("results")
    private ArrayList<SlideCoupon> results = new ArrayList<SlideCoupon>();

    public static final Creator<SlideCouponListResult> CREATOR = new Creator<SlideCouponListResult>() {
        public SlideCouponListResult createFromParcel(Parcel in) {
            return new SlideCouponListResult(in);
        }

        public SlideCouponListResult[] newArray(int size) {
            return new SlideCouponListResult[size];
        }
    };

    public SlideCouponListResult() {
        super();
    }

    public SlideCouponListResult(final Parcel in) {
        super(in);

        final Bundle data = in.readBundle(getClass().getClassLoader());
        results = data.getParcelableArrayList("results");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        final Bundle data = new Bundle();
        data.putParcelableArrayList("results", results);

        dest.writeBundle(data);
    }

}
