/*
 * Holds five String values read by Gson from a JSON object whose keys are the digits "1" through
 * "5". GMReviewList nests two of these as its score counts. The digit strings also serve as Bundle
 * keys, so writeToParcel and the Parcel constructor exchange one Bundle holding five String
 * entries. GMReviewList parcels this object through its CREATOR.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Global Mall item review tab information model.
 *
 */
public class GMReviewScoreCount implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_ONE = "1";

    private static final String KEY_TWO = "2";

    private static final String KEY_THREE = "3";

    private static final String KEY_FOUR = "4";

    private static final String KEY_FIVE = "5";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_ONE)
    private String oneScore;

    /**
     * Like the other four fields, this stays null when its digit key is absent from the JSON.
     */
    @SerializedName(KEY_TWO)
    private String twoScore;

    @SerializedName(KEY_THREE)
    private String threeScore;

    @SerializedName(KEY_FOUR)
    private String fourScore;

    @SerializedName(KEY_FIVE)
    private String fiveScore;

    // -------------------------------------------------------- //
    // Constructor
    // -------------------------------------------------------- //

    public GMReviewScoreCount() {}

    // -------------------------------------------------------- //
    // Parcelable implementation
    // -------------------------------------------------------- //

    public GMReviewScoreCount(Parcel in) {
        // Reads back the single Bundle that writeToParcel wrote, using this class's loader.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A missing key yields null. For example, a Bundle holding only "5" leaves the other four
        // fields null.
        oneScore = bundle.getString(KEY_ONE);
        twoScore = bundle.getString(KEY_TWO);
        threeScore = bundle.getString(KEY_THREE);
        fourScore = bundle.getString(KEY_FOUR);
        fiveScore = bundle.getString(KEY_FIVE);
    }

    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ONE, oneScore);
        bundle.putString(KEY_TWO, twoScore);
        bundle.putString(KEY_THREE, threeScore);
        bundle.putString(KEY_FOUR, fourScore);
        bundle.putString(KEY_FIVE, fiveScore);
        // One Bundle per object, matching the one readBundle call in the Parcel constructor.
        out.writeBundle(bundle);
    }

    /**
     * Static field that Android looks up to recreate GMReviewScoreCount objects, including when
     * GMReviewList reads its nested tallies.
     */
    public static final Parcelable.Creator<GMReviewScoreCount> CREATOR = new Parcelable.Creator<GMReviewScoreCount>() {
        public GMReviewScoreCount createFromParcel(Parcel in) {
            return new GMReviewScoreCount(in);
        }

        public GMReviewScoreCount[] newArray(int size) {
            return new GMReviewScoreCount[size];
        }
    };

}
