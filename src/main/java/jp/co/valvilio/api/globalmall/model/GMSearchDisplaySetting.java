/*
 * Holds an id and a boolean flag, which Gson reads from the keys "id" and "isIncludeInResult". The
 * object is parcelled as one Bundle using those same keys. writeToParcel and the Parcel
 * constructor must agree on the keys, and CREATOR lets Android rebuild instances from a Parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMSearchDisplaySetting implements Parcelable {

    // -------------------------------------------------------- //
    // Keys for serialization / deserialization
    // -------------------------------------------------------- //
    private static final String KEY_ID = "id";

    private static final String KEY_IS_INCLUDE_IN_RESULT = "isIncludeInResult";

    // -------------------------------------------------------- //
    // Holder fields
    // -------------------------------------------------------- //

    @SerializedName(KEY_ID)
    private String id;

    /**
     * A primitive field, so it defaults to false when the JSON omits the key. getBoolean also
     * returns false for a missing key.
     */
    @SerializedName(KEY_IS_INCLUDE_IN_RESULT)
    private boolean isIncludeInResult;

    // -------------------------------------------------------- //
    // Parcelable
    // -------------------------------------------------------- //

    public GMSearchDisplaySetting(Parcel in) {
        // The Bundle holds only a String and a boolean, so readBundle is called without a class
        // loader.
        Bundle bundle = in.readBundle();
        id = bundle.getString(KEY_ID);
        isIncludeInResult = bundle.getBoolean(KEY_IS_INCLUDE_IN_RESULT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putBoolean(KEY_IS_INCLUDE_IN_RESULT, isIncludeInResult);
        // One Bundle per object, matching the single readBundle call in the constructor.
        dest.writeBundle(bundle);
    }

    /**
     * Static field that Android looks up to recreate GMSearchDisplaySetting objects from a Parcel.
     */
    public static final Parcelable.Creator<GMSearchDisplaySetting> CREATOR = new Parcelable.Creator<GMSearchDisplaySetting>() {
        public GMSearchDisplaySetting createFromParcel(Parcel in) {
            return new GMSearchDisplaySetting(in);
        }

        public GMSearchDisplaySetting[] newArray(int size) {
            return new GMSearchDisplaySetting[size];
        }
    };

}
