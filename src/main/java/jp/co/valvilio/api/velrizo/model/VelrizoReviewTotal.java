/*
 * Holds one count paired with an evaluation number, read from the JSON keys evaluation_number and
 * count, and carried through a Parcel as a Bundle of two ints.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Review total, used in the VelrizoReviewSummary class.
 */
public class VelrizoReviewTotal implements Parcelable, Gsonable {
    @SerializedName(value = "evaluation_number")
    private int evaluationNumber;

    @SerializedName(value = "count")
    private int count;

    public VelrizoReviewTotal() {
    }

    public VelrizoReviewTotal(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());

        // These Bundle keys are the Java field names, not the JSON names, and must match those put
        // in writeToParcel; a missing key reads as 0.
        this.evaluationNumber = b.getInt("evaluationNumber");
        this.count = b.getInt("count");
    }

    public static final Parcelable.Creator<VelrizoReviewTotal> CREATOR =
            new Parcelable.Creator<VelrizoReviewTotal>() {
                public VelrizoReviewTotal createFromParcel(Parcel in) {
                    return new VelrizoReviewTotal(in);
                }

                public VelrizoReviewTotal[] newArray(int size) {
                    return new VelrizoReviewTotal[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // Put order does not matter, since the constructor reads by key.
        b.putInt("evaluationNumber", this.evaluationNumber);
        b.putInt("count", this.count);
        dest.writeBundle(b);
    }
}
