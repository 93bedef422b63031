package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the fields of a token response. Every value is kept as a String, so expiresIn and
 * isFirstTime must be parsed before use as numbers or flags.
 */
public class GMTokenResult implements Parcelable {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_IS_FIRST_TIME = "is_first_time";

    @SerializedName(value = KEY_ACCESS_TOKEN)
    private String accessToken;

    @SerializedName(value = KEY_REFRESH_TOKEN)
    private String refreshToken;

    @SerializedName(value = KEY_TOKEN_TYPE)
    private String tokenType;

    @SerializedName(value = KEY_EXPIRES_IN)
    private String expiresIn;

    /**
     * This field has no SerializedName, so Gson uses the field name "scope", which matches
     * KEY_SCOPE. Renaming the field would change the JSON mapping but not the Bundle key.
     */
    private String scope;

    @SerializedName(value = KEY_IS_FIRST_TIME)
    private String isFirstTime;

    /**
     * Builds an empty result. All fields stay null until Gson or a parcel fills them.
     */
    public GMTokenResult() {

    }

    /**
     * Parcelable Constructor (for creating instances from Parcelable objects)
     * @param parcel
     *          parcelable object
     */
    public GMTokenResult(Parcel parcel) {

        //retrieve the bundle from the parcel
        Bundle data = parcel.readBundle(getClass().getClassLoader());

        //extract and set the values from the bundle
        accessToken = data.getString(KEY_ACCESS_TOKEN);
        refreshToken = data.getString(KEY_REFRESH_TOKEN);
        tokenType = data.getString(KEY_TOKEN_TYPE);
        expiresIn = data.getString(KEY_EXPIRES_IN);
        scope = data.getString(KEY_SCOPE);
        isFirstTime = data.getString(KEY_IS_FIRST_TIME);
    }

    /**
     * Implemented from Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns an empty string so that tokens never end up in string output.
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Implemented from Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six values are written even when null. The Parcel constructor reads each one back by
        // key.
        Bundle data = new Bundle();

        // Add the values to the bundle
        data.putString(KEY_ACCESS_TOKEN, accessToken);
        data.putString(KEY_REFRESH_TOKEN, refreshToken);
        data.putString(KEY_TOKEN_TYPE, tokenType);
        data.putString(KEY_EXPIRES_IN, expiresIn);
        data.putString(KEY_SCOPE, scope);
        data.putString(KEY_IS_FIRST_TIME, isFirstTime);

        dest.writeBundle(data);
    }

    /**
     * Parcelable Creator...for creating instances of Parcelable objects from a parcel.
     */
    public static final Parcelable.Creator<GMTokenResult> CREATOR = new Parcelable.Creator<GMTokenResult>() {

        /**
         * Creates an instance from a Parcel initialization
         */
        @Override
        public GMTokenResult createFromParcel(Parcel parcel) {
            return new GMTokenResult(parcel);
        }

        /**
         * Create a new array of this object.
         */
        @Override
        public GMTokenResult[] newArray(int size) {
            return new GMTokenResult[size];
        }
    };




}
