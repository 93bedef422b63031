/*
 * Top level of a recommendation reply: a message and status string plus the nested
 * GMRecommendationResponse, read by Gson from the "message", "status" and "response" properties.
 * Parcelling nests Bundles three deep, from this result through the response to each document, and
 * each level writes one Bundle keyed by its own constants.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMRecommendationResult implements Parcelable {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_RESPONSE = "response";
    private static final String KEY_STATUS = "status";

    @SerializedName(value=KEY_MESSAGE)
    private String message;
    @SerializedName(value=KEY_RESPONSE)
    private GMRecommendationResponse response;
    @SerializedName(value=KEY_STATUS)
    private String status;

    public GMRecommendationResult(Parcel in) {
        // Values are looked up by key, so reading status before response need not follow the write
        // order; the loader is needed to rebuild the nested response.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        message = bundle.getString(KEY_MESSAGE);
        status = bundle.getString(KEY_STATUS);
        response = bundle.getParcelable(KEY_RESPONSE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_STATUS, status);
        bundle.putParcelable(KEY_RESPONSE, response);
        out.writeBundle(bundle);
    }

    public static final Creator<GMRecommendationResult> CREATOR = new Creator<GMRecommendationResult>() {

        public GMRecommendationResult parseParcel(Parcel in) {
            return new GMRecommendationResult(in);
        }

        public GMRecommendationResult[] createArray(int size) {
            return new GMRecommendationResult[size];
        }

        @Override
        public GMRecommendationResult createFromParcel(Parcel in) {
            // Delegates to parseParcel, which builds the object through the Parcel constructor.
            return parseParcel(in);
        }

        @Override
        public GMRecommendationResult[] newArray(int size) {
            return createArray(size);
        }

    };
}
