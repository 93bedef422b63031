/*
 * Carries a search result made of a response part and a facet-count part, which Gson fills from
 * the "response" and "facet_counts" JSON keys. The same two objects travel between Android
 * components by being packed into a Bundle under fixed keys in writeToParcel and unpacked in the
 * same way by the Parcel constructor. Equality and hashing both go through the Gson JSON form of
 * the whole object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItemSearchResult implements Parcelable{
    /**
     * Bundle keys shared by writeToParcel and the Parcel constructor; both sides must use the same
     * strings.
     */
    private static final String KEY_RESPONSE = "response";
    private static final String KEY_FACETCOUNTS = "facet_counts";

    @SerializedName("response")
    private GMItemSearchResponse response;
    @SerializedName("facet_counts")
    private GMItemSearchFacetCounts facetCounts;


    public static final Parcelable.Creator<GMItemSearchResult> CREATOR = new Parcelable.Creator<GMItemSearchResult>() {
        public GMItemSearchResult createFromParcel(Parcel in) {
            return new GMItemSearchResult(in);
        }

        public GMItemSearchResult[] newArray(int size) {
            return new GMItemSearchResult[size];
        }
    };

    public GMItemSearchResult() {
    }

    public GMItemSearchResult(Parcel in) {
        // The class loader is passed so the Bundle can rebuild the nested Parcelable objects it
        // holds.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.response = bundle.getParcelable(KEY_RESPONSE);
        this.facetCounts = bundle.getParcelable(KEY_FACETCOUNTS);

    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        if (obj == null) {
            isEqual = false;
        } else if (obj == this) {
            isEqual = true;
        } else if (!(obj instanceof GMItemSearchResult)) {
            isEqual = false;
        } else {
            GMItemSearchResult itemSearchResult = (GMItemSearchResult) obj;
            // Two results are equal when their Gson JSON strings match, which compares the nested
            // response and facet counts field by field; Gson leaves null fields out by default, so
            // two results with both fields null both give "{}".
            Gson gson = new Gson();
            String thisValue = gson.toJson(this).toString();
            String thatValue = gson.toJson(itemSearchResult,
                    GMItemSearchResult.class).toString();
            isEqual = thisValue.equals(thatValue);
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same Gson JSON as equals, so equal results always get equal hash codes.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RESPONSE, this.response);
        bundle.putParcelable(KEY_FACETCOUNTS, this.facetCounts);
        dest.writeBundle(bundle);

    }
}
