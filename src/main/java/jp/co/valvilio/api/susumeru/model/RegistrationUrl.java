/*
 * Holds an authorization response: status code, status message, error text and a nested
 * RegistrationUrlResponse under the JSON key response, all filled by Gson. As a Parcelable it
 * writes the four values into one Bundle, storing the nested object through putParcelable, and the
 * constructor reads them back with the same keys.
 */
package jp.co.valvilio.api.susumeru.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegistrationUrl implements Parcelable {

    @SerializedName("status_code")
    private int mStatusCode;

    @SerializedName("status_message")
    private String mStatusMessage;

    @SerializedName("error")
    private String mError;

    @SerializedName("response")
    private RegistrationUrlResponse mResponse;

    public RegistrationUrl(Parcel in) {
        // The class loader passed here lets the Bundle find RegistrationUrlResponse when the
        // nested value is read.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mStatusCode = bundle.getInt("status_code");
        mStatusMessage = bundle.getString("status_message");
        mError = bundle.getString("error");
        // Rebuilds the nested object through its own CREATOR; a missing key yields null.
        mResponse = bundle.getParcelable("response");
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
        // Writing a null mResponse is accepted, and it comes back as null.
        bundle.putParcelable("response", mResponse);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<RegistrationUrl> CREATOR = new Parcelable.Creator() {
        public RegistrationUrl readParcel(Parcel in) {
            return new RegistrationUrl(in);
        }

        public RegistrationUrl[] newArrayOf(int size) {
            return new RegistrationUrl[size];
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
