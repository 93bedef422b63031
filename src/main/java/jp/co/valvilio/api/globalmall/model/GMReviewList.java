/*
 * Groups a list of GMReview with aggregate figures: counts and averages as Strings, and two
 * GMReviewScoreCount tallies. Each aggregate has a _buy counterpart held in a parallel field. Gson
 * fills the object from JSON through the @SerializedName keys, and the same keys name the Bundle
 * entries when parcelling. writeToParcel nests the tallies and the list as parcelables inside one
 * Bundle, so each nested object writes its own Bundle through its own writeToParcel. The Parcel
 * constructor rebuilds them through their CREATORs.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Global Mall item review tab information model.
 *
 */
public class GMReviewList implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_REVIEW_COUNT = "review_count";

    private static final String KEY_REVIEW_COUNT_BUY = "review_count_buy";

    private static final String KEY_SCORE_AVERAGE = "score_average";

    private static final String KEY_SCORE_AVERAGE_BUY = "score_average_buy";

    private static final String KEY_SCORE_COUNT = "score_count";

    private static final String KEY_SCORE_COUNT_BUY = "score_count_buy";

    private static final String KEY_SCORE_AVERAGE_DETAILS = "score_average_details";

    private static final String KEY_SCORE_AVERAGE_BUY_DETAILS = "score_average_buy_details";

    private static final String KEY_REVIEWS = "reviews";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_REVIEW_COUNT)
    private String reviewCount;

    @SerializedName(KEY_REVIEW_COUNT_BUY)
    private String reviewCountBuy;

    @SerializedName(KEY_SCORE_AVERAGE)
    private String scoreAverage;

    @SerializedName(KEY_SCORE_AVERAGE_BUY)
    private String scoreAverageBuy;

    /**
     * A typed object rather than a map, because GMReviewScoreCount maps the JSON keys "1" to "5"
     * onto named fields.
     */
    @SerializedName(KEY_SCORE_COUNT)
    private GMReviewScoreCount scoreCount;

    @SerializedName(KEY_SCORE_COUNT_BUY)
    private GMReviewScoreCount scoreCountBuy;

    /**
     * Declared as a concrete ArrayList because Bundle.putParcelableArrayList and
     * getParcelableArrayList work with ArrayList.
     */
    @SerializedName(KEY_REVIEWS)
    private ArrayList<GMReview> reviews;

    // -------------------------------------------------------- //
    // Constructor
    // -------------------------------------------------------- //

    public GMReviewList() {}

    // -------------------------------------------------------- //
    // Parcelable implementation
    // -------------------------------------------------------- //

    public GMReviewList(Parcel in) {
        // The nested values are application classes. The loader passed here is what lets the
        // Bundle instantiate them through their CREATORs when they are read.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        reviewCount = bundle.getString(KEY_REVIEW_COUNT);
        reviewCountBuy = bundle.getString(KEY_REVIEW_COUNT_BUY);
        scoreAverage = bundle.getString(KEY_SCORE_AVERAGE);
        scoreAverageBuy = bundle.getString(KEY_SCORE_AVERAGE_BUY);
        // A null tally stored by writeToParcel comes back as null.
        scoreCount = bundle.getParcelable(KEY_SCORE_COUNT);
        scoreCountBuy = bundle.getParcelable(KEY_SCORE_COUNT_BUY);
        // Each element is rebuilt by GMReview.CREATOR, which reads that element's own nested
        // Bundle. A missing key yields null rather than an empty list.
        reviews = bundle.getParcelableArrayList(KEY_REVIEWS);
    }

    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REVIEW_COUNT, reviewCount);
        bundle.putString(KEY_REVIEW_COUNT_BUY, reviewCountBuy);
        bundle.putString(KEY_SCORE_AVERAGE, scoreAverage);
        bundle.putString(KEY_SCORE_AVERAGE_BUY, scoreAverageBuy);
        bundle.putParcelable(KEY_SCORE_COUNT, scoreCount);
        bundle.putParcelable(KEY_SCORE_COUNT_BUY, scoreCountBuy);
        // Each GMReview in the list writes its own Bundle, nested inside this one.
        bundle.putParcelableArrayList(KEY_REVIEWS, reviews);
        out.writeBundle(bundle);
    }

    /**
     * Static field that Android looks up to recreate GMReviewList objects. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<GMReviewList> CREATOR = new Parcelable.Creator<GMReviewList>() {
        public GMReviewList createFromParcel(Parcel in) {
            return new GMReviewList(in);
        }

        public GMReviewList[] newArray(int size) {
            return new GMReviewList[size];
        }
    };

}
