/*
 * Holds the profile fields of one linked social account, read by Gson from the response object
 * inside UserInfo through the SerializedName keys. Its fields are public and can be read or
 * changed directly. As a Parcelable it writes all nine fields into one Bundle under the JSON key
 * names, and the Parcel constructor reads each back with the getter for its type.
 */
package jp.co.valvilio.api.susumeru.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserData implements Parcelable {

    @SerializedName("last_affiliate")
    public int mLastAffiliate;

    @SerializedName("screen_name")
    public String mScreenName;

    @SerializedName("url")
    public String mUrl;

    /**
     * Stored as a primitive, so it reads as false when the key is missing from the Bundle.
     */
    @SerializedName("verified")
    public boolean mVerified;

    @SerializedName("image_url")
    public String mImageUrl;

    @SerializedName("username")
    public String mUserName;

    /**
     * Held as text, unlike the boolean verified flag, so it is written and read with putString and
     * getString.
     */
    @SerializedName("protected")
    public String mProtected;

    @SerializedName("auth_date")
    public String mAuthDate;

    /**
     * A long, so an id above the int range, such as 3000000000, keeps its value through putLong
     * and getLong.
     */
    @SerializedName("id")
    public long mId;

    public UserData(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Getters must match the put calls by type: getInt on a key stored with putLong returns
        // the default 0 rather than the value.
        mLastAffiliate = bundle.getInt("last_affiliate");
        mScreenName = bundle.getString("screen_name");
        mUrl = bundle.getString("url");
        mVerified = bundle.getBoolean("verified");
        mImageUrl = bundle.getString("image_url");
        mUserName = bundle.getString("username");
        mProtected = bundle.getString("protected");
        mAuthDate = bundle.getString("auth_date");
        mId = bundle.getLong("id");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("last_affiliate", mLastAffiliate);
        bundle.putString("screen_name", mScreenName);
        bundle.putString("url", mUrl);
        bundle.putBoolean("verified", mVerified);
        bundle.putString("image_url", mImageUrl);
        bundle.putString("username", mUserName);
        bundle.putString("protected", mProtected);
        bundle.putString("auth_date", mAuthDate);
        // Uses putLong to match the getLong read in the constructor.
        bundle.putLong("id", mId);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<UserData> CREATOR = new Parcelable.Creator() {
        public UserData readParcel(Parcel in) {
            return new UserData(in);
        }

        public UserData[] newArrayOf(int size) {
            return new UserData[size];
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
