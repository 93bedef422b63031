/*
 * Holds a user-info response: status code, status message, error text and a nested UserData under
 * the JSON key response, filled by Gson. Parceling puts the four values into one Bundle, the
 * nested profile through putParcelable, and the constructor reads them back with the same keys,
 * rebuilding UserData through its own CREATOR.
 */
package jp.co.valvilio.api.susumeru.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

    @SerializedName("status_code")
    private int mStatusCode;

    @SerializedName("status_message")
    private String mStatusMessage;

    @SerializedName("error")
    private String mError;

    @SerializedName("response")
    private UserData mUserData;

    public UserInfo(Parcel in) {
        // The class loader passed here is what lets the Bundle find UserData when the response
        // value is read.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mStatusCode = bundle.getInt("status_code");
        mStatusMessage = bundle.getString("status_message");
        mError = bundle.getString("error");
        // Yields null when no response was stored, for example after an error reply without a
        // profile.
        mUserData = bundle.getParcelable("response");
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
        // A null mUserData is written as null and read back as null.
        bundle.putParcelable("response", mUserData);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator() {
        public UserInfo readParcel(Parcel in) {
            return new UserInfo(in);
        }

        public UserInfo[] newArrayOf(int size) {
            return new UserInfo[size];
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
