package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Class that represents the "velrizoReviewSummary" element.
 */
public class VelrizoReviewSummary implements Parcelable, Gsonable {
    /**
     * The JSON key is the field name itself, "m" prefix included.
     */
    @SerializedName(value = "mTotal")
    private int mTotal;

    @SerializedName(value = "reviewTotals")
    private ArrayList<VelrizoReviewTotal> reviewTotals;

    @SerializedName(value = "reviewDetailTotal")
    private ArrayList<VelrizoReviewDetailTotal> reviewDetailTotal;

    public VelrizoReviewSummary() {
    }

    /**
     * Restores the total and the review lists from the Bundle written by writeToParcel.
     */
    public VelrizoReviewSummary(Parcel in) {
        // The loader lets the Bundle create the VelrizoReviewTotal elements of the list.
        Bundle b = in.readBundle(getClass().getClassLoader());
        // A list that was null on write comes back as null, not as an empty list.
        this.reviewTotals = b.getParcelableArrayList("reviewTotals");
        this.mTotal = b.getInt("mTotal");
        this.reviewDetailTotal = b.getParcelableArrayList("reviewDetailTotal");
    }

    public static final Parcelable.Creator<VelrizoReviewSummary> CREATOR =
            new Parcelable.Creator<VelrizoReviewSummary>() {
                public VelrizoReviewSummary createFromParcel(Parcel in) {
                    return new VelrizoReviewSummary(in);
                }

                public VelrizoReviewSummary[] newArray(int size) {
                    return new VelrizoReviewSummary[size];
                }
            };

    /**
     * Sets the mTotal value.
     * @param mTotal Total value.
     */
    public void setMTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    /**
     * Sets the list of reviewTotals for the VelrizoReviewSummary.
     * @param reviewTotals List of review totals.
     */
    public void setReviewTotals(ArrayList<VelrizoReviewTotal> reviewTotals) {
        this.reviewTotals = reviewTotals;
    }

    /**
     * Sets the reviewDetailTotal list.
     * @param reviewDetailTotal Details about the reviews.
     */
    public void setReviewDetailTotal(ArrayList<VelrizoReviewDetailTotal> reviewDetailTotal) {
        this.reviewDetailTotal = reviewDetailTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // These keys must match the ones the Parcel constructor reads.
        b.putParcelableArrayList("reviewTotals", this.reviewTotals);
        b.putInt("mTotal", this.mTotal);
        b.putParcelableArrayList("reviewDetailTotal", this.reviewDetailTotal);
        dest.writeBundle(b);
    }
}
