/*
 * Wraps the list of recommended item documents from the JSON "docs" property and parcels it as one
 * Bundle entry, with each GMRecommendationDoc written and rebuilt through its own Parcelable
 * support.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMRecommendationResponse implements Parcelable {

    private static final String KEY_DOCS = "docs";

    @SerializedName(value=KEY_DOCS)
    private ArrayList<GMRecommendationDoc> docs;

    public GMRecommendationResponse(Parcel in) {
        // The class loader lets the Bundle recreate the nested GMRecommendationDoc objects; a list
        // written as null is read back as null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        docs = bundle.getParcelableArrayList(KEY_DOCS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DOCS, docs);
        out.writeBundle(bundle);
    }

    public static final Creator<GMRecommendationResponse> CREATOR = new Creator<GMRecommendationResponse>() {

        public GMRecommendationResponse parseParcel(Parcel in) {
            return new GMRecommendationResponse(in);
        }

        public GMRecommendationResponse[] createArray(int size) {
            return new GMRecommendationResponse[size];
        }

        @Override
        public GMRecommendationResponse createFromParcel(Parcel in) {
            // Delegates to parseParcel, which reads through the Parcel constructor.
            return parseParcel(in);
        }

        @Override
        public GMRecommendationResponse[] newArray(int size) {
            return createArray(size);
        }

    };
}
