/*
 * Parcels a review detail pair by storing both ints in one Bundle, written by writeToParcel and
 * read back by the private Parcel constructor.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Pairs the JSON "number", held as detailCode, with "user_evaluation_detail". VelrizoReviewItem
 * carries a list of these.
 */
public class VelrizoReviewDetail implements Parcelable, Gsonable {

    @SerializedName("number") private int detailCode;
    @SerializedName("user_evaluation_detail") private int userEvaluationDetail;

    /**
     * Private, so within Java code only CREATOR calls it. With no no-argument constructor, Gson
     * has to allocate instances without running any constructor.
     */
    private VelrizoReviewDetail(final Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        detailCode = bundle.getInt("detailCode");
        userEvaluationDetail = bundle.getInt("userEvaluationDetail");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        // The keys here are the Java field names, not the JSON names "number" and
        // "user_evaluation_detail".
        bundle.putInt("detailCode", detailCode);
        bundle.putInt("userEvaluationDetail", userEvaluationDetail);
        dest.writeBundle(bundle);
    }

    public static final Creator<VelrizoReviewDetail> CREATOR = new Creator<VelrizoReviewDetail>() {
        @Override
        public VelrizoReviewDetail createFromParcel(final Parcel in) {
            return new VelrizoReviewDetail(in);
        }

        @Override
        public VelrizoReviewDetail[] newArray(final int size) {
            return new VelrizoReviewDetail[size];
        }
    };

}
