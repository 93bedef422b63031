/*
 * Holds a system id plus registered and updated timestamps, all as strings. Gson reads them from
 * JSON, and the object travels between Android components by packing the three strings into one
 * Bundle under the same keys used for JSON. The Parcel constructor, reached through CREATOR, must
 * read exactly the keys that writeToParcel writes.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMUserRegisteredSystems implements Parcelable {

    private static final String KEY_UPDATED_DATE_TIME = "updated_datetime";
    private static final String KEY_REGISTERED_DATE_TIME = "registered_datetime";
    private static final String KEY_SYSTEM_ID = "system_id";
    @SerializedName(value = KEY_UPDATED_DATE_TIME)
    private String updatedDateTime;
    @SerializedName(value = KEY_REGISTERED_DATE_TIME)
    private String registeredDateTime;
    @SerializedName(value = KEY_SYSTEM_ID)
    private String systemId;

    /**
     * Reads the single Bundle that writeToParcel wrote; a missing key leaves its field null. The
     * class's own loader is passed to readBundle, although only strings are stored.
     */
    public GMUserRegisteredSystems(final Parcel source) {

        super();
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        updatedDateTime = bundle.getString(KEY_UPDATED_DATE_TIME);
        registeredDateTime = bundle.getString(KEY_REGISTERED_DATE_TIME);
        systemId = bundle.getString(KEY_SYSTEM_ID);
    }

    public static final Creator<GMUserRegisteredSystems> CREATOR = new Creator<GMUserRegisteredSystems>() {

        @Override
        public GMUserRegisteredSystems createFromParcel(final Parcel source) {

            return new GMUserRegisteredSystems(source);
        }

        @Override
        public GMUserRegisteredSystems[] newArray(final int size) {

            return new GMUserRegisteredSystems[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Wraps the three strings in a Bundle, so each value is found by its key rather than by its
     * position when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        final Bundle bundle = new Bundle();
        bundle.putString(KEY_UPDATED_DATE_TIME, updatedDateTime);
        bundle.putString(KEY_REGISTERED_DATE_TIME, registeredDateTime);
        bundle.putString(KEY_SYSTEM_ID, systemId);
        dest.writeBundle(bundle);
    }
}
