/*
 * Holds a user's username, which Gson maps from the "username" JSON key and which is carried
 * through a Parcel as a one-entry Bundle under the same key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @class GMUserAuth
 * <p/>
 * This represents the user auth information (username).
 */
public class GMUserAuth implements Parcelable {

    private final static String KEY_USERNAME = "username";

    @SerializedName(KEY_USERNAME)
    private String username;

    public GMUserAuth() {
        // default constructor
    }

    /**
     * Reads the Bundle written by writeToParcel, and if the username entry is absent the field
     * stays null.
     */
    public GMUserAuth(Parcel in) {
        Bundle input = in.readBundle();
        this.username = input.getString(KEY_USERNAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        // A null username is stored as a null entry and reads back as null.
        output.putString(KEY_USERNAME, username);
        parcel.writeBundle(output);
    }

    public static final Creator<GMUserAuth> CREATOR = new Creator<GMUserAuth>() {
        @Override
        public GMUserAuth createFromParcel(Parcel parcel) {
            return new GMUserAuth(parcel);
        }

        @Override
        public GMUserAuth[] newArray(int size) {
            return new GMUserAuth[size];
        }
    };
}
