/*
 * Holds a name, a DOMESTIC or INTERNATIONAL type and a list of GMLocation entries, all parsed by
 * Gson, and carries them across Parcels in one Bundle. The enum travels as a Serializable value
 * and the locations as a Parcelable ArrayList. The Parcel constructor must therefore read each key
 * back with the matching Bundle getter and cast.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMDestination implements Parcelable {

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_LOCATIONS = "locations";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_NAME)
    private String name;
    @SerializedName(value = KEY_TYPE)
    private Type type;
    @SerializedName(value = KEY_LOCATIONS)
    private ArrayList<GMLocation> locations;

    /**
     * Enum to indicate the type of location queried.
     */
    public enum Type {
        DOMESTIC,
        INTERNATIONAL
    }

    public GMDestination() {
    }

    public GMDestination(Parcel in) {
        // The class loader is needed so the GMLocation entries inside the Bundle can be
        // unmarshalled.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        name = bundle.getString(KEY_NAME);
        // The plain get plus cast works because writeToParcel stores the enum with
        // putSerializable; a null type comes back as null.
        type = (GMDestination.Type) bundle.get(KEY_TYPE);
        locations = bundle.getParcelableArrayList(KEY_LOCATIONS);
    }

    public static final Creator<GMDestination> CREATOR = new Creator<GMDestination>() {
        @Override
        public GMDestination createFromParcel(Parcel in) {
            return new GMDestination(in);
        }

        @Override
        public GMDestination[] newArray(int size) {
            return new GMDestination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putSerializable(KEY_TYPE, type);
        bundle.putParcelableArrayList(KEY_LOCATIONS, locations);
        dest.writeBundle(bundle);
    }
}
