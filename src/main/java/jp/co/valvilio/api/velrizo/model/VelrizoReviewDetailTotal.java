/*
 * Parcels a per-detail total. detailNumber always goes into the Bundle, while the nullable average
 * goes in only when it is set, so the presence of its key records whether an average existed.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoReviewDetailTotal implements Parcelable, Gsonable {

    /**
     * Boxed, so Gson leaves it null when "avg" is absent. A null average is left out of the parcel
     * and reads back as null.
     */
    @SerializedName("avg") private Double average;
    @SerializedName("detail_number") private int detailNumber;

    /**
     * Private and called only by CREATOR here. There is no no-argument constructor, so Gson
     * allocates instances without calling one.
     */
    private VelrizoReviewDetailTotal(final Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        detailNumber = bundle.getInt("detailNumber");
        // Checking containsKey first keeps null apart from 0.0, since getDouble returns 0.0 for a
        // missing key.
        average = bundle.containsKey("average") ? bundle.getDouble("average") : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putInt("detailNumber", detailNumber);
        if (average != null) {
            bundle.putDouble("average", average);
        }
        dest.writeBundle(bundle);
    }

    public static final Creator<VelrizoReviewDetailTotal> CREATOR = new Creator<VelrizoReviewDetailTotal>() {
        @Override
        public VelrizoReviewDetailTotal createFromParcel(final Parcel in) {
            return new VelrizoReviewDetailTotal(in);
        }

        @Override
        public VelrizoReviewDetailTotal[] newArray(final int size) {
            return new VelrizoReviewDetailTotal[size];
        }
    };

}
