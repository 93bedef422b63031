/*
 * Top-level result of an item search: the numFound, start and maxScore values plus the docs list.
 * Gson fills it from JSON, and it crosses Parcels as one Bundle. The documents are stored in that
 * Bundle as a Parcelable list of GMItemSearchDocs, each of which parcels itself. equals and
 * hashCode serialize the whole response with Gson, documents included.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class representation of item/search API response.
 */
public class GMItemSearchResponse implements Parcelable {
    /**
     * Bundle keys
     */
    private static final String KEY_NUM_FOUND = "numFound";
    private static final String KEY_START = "start";
    private static final String KEY_MAX_SCORE = "maxScore";
    private static final String KEY_DOCS = "docs";

    @SerializedName(KEY_NUM_FOUND) private int numFound;
    @SerializedName(KEY_START) private int start;
    @SerializedName(KEY_MAX_SCORE) private double maxScore;
    @SerializedName(KEY_DOCS) private ArrayList<GMItemSearchDocs> docs;

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMItemSearchResponse> CREATOR
            = new Parcelable.Creator<GMItemSearchResponse>() {
        public GMItemSearchResponse createFromParcel(Parcel in) {
            return new GMItemSearchResponse(in);
        }

        public GMItemSearchResponse[] newArray(int size) {
            return new GMItemSearchResponse[size];
        }
    };

    /**
     * Default Constructor.
     */
    public GMItemSearchResponse() {
        super();
    }

    /**
     * Constructor for Parcelable creator.
     * @param in {@link android.os.Parcel}
     */
    public GMItemSearchResponse(Parcel in) {
        // The class loader lets getParcelableArrayList rebuild each GMItemSearchDocs through its
        // CREATOR.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.numFound = bundle.getInt(KEY_NUM_FOUND);
        this.start = bundle.getInt(KEY_START);
        // Absent numeric entries read back as 0 or 0.0, the same values a JSON response without
        // those members leaves.
        this.maxScore = bundle.getDouble(KEY_MAX_SCORE);
        this.docs = bundle.getParcelableArrayList(KEY_DOCS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchResponse) {
            GMItemSearchResponse target = (GMItemSearchResponse) obj;
            Gson gson = new Gson();
            // maxScore must be finite, because Gson's default settings throw
            // IllegalArgumentException when they serialize NaN or infinite doubles, and that
            // exception would come out of equals and hashCode.
            String objectJson = gson.toJson(this).toString();
            String targetJson = gson.toJson(target, GMItemSearchResponse.class).toString();
            return objectJson.equals(targetJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Serializes the docs list with every field of every document, so hashing costs grow with
        // the number of documents.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NUM_FOUND, this.numFound);
        bundle.putInt(KEY_START, this.start);
        bundle.putDouble(KEY_MAX_SCORE, this.maxScore);
        // A null docs list is stored as null and read back as null.
        bundle.putParcelableArrayList(KEY_DOCS, this.docs);
        dest.writeBundle(bundle);
    }
}
