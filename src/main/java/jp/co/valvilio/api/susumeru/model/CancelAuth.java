/*
 * Holds the status code, status message and error text of a cancel-authorization response, filled
 * by Gson through the SerializedName keys, and moves them between Android components as a
 * Parcelable. writeToParcel packs all three fields into one Bundle under the same names as the
 * JSON keys, and the Parcel constructor reads that Bundle back, so the two key lists must stay in
 * step.
 */
package jp.co.valvilio.api.susumeru.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CancelAuth implements Parcelable {

    @SerializedName("status_code")
    private int mStatusCode;

    @SerializedName("status_message")
    private String mStatusMessage;

    @SerializedName("error")
    private String mError;

    public CancelAuth(Parcel in) {
        // A key absent from the Bundle reads as 0 for status_code and null for the two strings.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mStatusCode = bundle.getInt("status_code");
        mStatusMessage = bundle.getString("status_message");
        mError = bundle.getString("error");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status_code", mStatusCode);
        bundle.putString("status_message", mStatusMessage);
        bundle.putString("error", mError);

        dest.writeBundle(bundle);
    }

    /**
     * Android looks up CREATOR to rebuild instances; both overrides hand off to the typed helpers
     * readParcel and newArrayOf.
     */
    public static final Parcelable.Creator<CancelAuth> CREATOR = new Parcelable.Creator() {
        public CancelAuth readParcel(Parcel in) {
            return new CancelAuth(in);
        }

        public CancelAuth[] newArrayOf(int size) {
            return new CancelAuth[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
