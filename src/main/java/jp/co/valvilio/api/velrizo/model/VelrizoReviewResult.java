/*
 * Holds the top-level result of a review request: one VelrizoReviewSummary and a paginated list of
 * VelrizoReviewItem entries. Gson fills the two fields from the JSON keys given in
 * @SerializedName, or callers fill them through the setters; otherwise both stay null. To pass
 * between Android components, the object writes both fields into one Bundle, and the Parcel
 * constructor reads them back by the same string keys, so writeToParcel and that constructor must
 * change together.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Class for the Review API's root "result" element.
 */
public class VelrizoReviewResult implements Parcelable, Gsonable {
    @SerializedName(value = "velrizoReviewSummary")
    private VelrizoReviewSummary velrizoReviewSummary;

    @SerializedName(value = "velrizoPaginatedResult")
    private VelrizoPaginatedResult<VelrizoReviewItem> velrizoPaginatedResult;

    public VelrizoReviewResult() {
    }

    public VelrizoReviewResult(Parcel in) {
        // Passing this class's loader lets the Bundle locate the nested summary and paginated
        // classes when it unpacks them.
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.velrizoReviewSummary = b.getParcelable("velrizoReviewSummary");
        this.velrizoPaginatedResult = b.getParcelable("velrizoPaginatedResult");
    }

    public static final Parcelable.Creator<VelrizoReviewResult> CREATOR =
            new Parcelable.Creator<VelrizoReviewResult>() {
        public VelrizoReviewResult createFromParcel(Parcel in) {
            return new VelrizoReviewResult(in);
        }

        public VelrizoReviewResult[] newArray(int size) {
            return new VelrizoReviewResult[size];
        }
    };

    /**
     * Sets the VelrizoPaginatedResult.
     * @param velrizoPaginatedResult Paginated list of review items.
     */
    public void setVelrizoPaginatedResult(
            VelrizoPaginatedResult<VelrizoReviewItem> velrizoPaginatedResult) {
        this.velrizoPaginatedResult = velrizoPaginatedResult;
    }

    /**
     * Sets the VelrizoReviewSummary.
     * @param velrizoReviewSummary Summary information about the reviews.
     */
    public void setVelrizoReviewSummary(VelrizoReviewSummary velrizoReviewSummary) {
        this.velrizoReviewSummary = velrizoReviewSummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        // A null field is stored as null and comes back as null.
        b.putParcelable("velrizoReviewSummary", velrizoReviewSummary);
        b.putParcelable("velrizoPaginatedResult", velrizoPaginatedResult);
        dest.writeBundle(b);
    }
}
