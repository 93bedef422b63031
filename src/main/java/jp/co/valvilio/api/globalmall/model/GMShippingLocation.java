package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data class representing a shipping destination/location.
 */
public class GMShippingLocation implements Parcelable{
    private static final String KEY_LOCATION_ID = "locationId";
    private static final String KEY_CODE = "code";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    /**
     * Also the JSON name of the nested list, so locations form a tree: each child is a
     * GMShippingLocation with its own locations.
     */
    private static final String KEY_LOCATIONS = "locations";

    /**
     * The location ID.
     */
    @SerializedName(KEY_LOCATION_ID)
    private String locationId;
    /**
     * The code of the location.
     */
    @SerializedName(KEY_CODE)
    private String code;
    /**
     * The type of the location.
     */
    @SerializedName(KEY_TYPE)
    private String type;
    /**
     * The names of the location.
     */
    @SerializedName(KEY_NAME)
    private HashMap<String, String> name;
    /**
     * Locations nested inside this location.
     */
    @SerializedName(KEY_LOCATIONS)
    ArrayList<GMShippingLocation> nestedLocationList;

    /**
     * The class loader lets the nested GMShippingLocation list be rebuilt. The name is read back
     * as a Serializable and cast, so it must have been written as a HashMap.
     */
    public GMShippingLocation(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.locationId = data.getString(KEY_LOCATION_ID);
        this.code = data.getString(KEY_CODE);
        this.type = data.getString(KEY_TYPE);
        this.name = (HashMap<String, String>) data.getSerializable(KEY_NAME);
        this.nestedLocationList = data.getParcelableArrayList(KEY_LOCATIONS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes this object into a {@link Parcel}
     * @param out the {@link Parcel} object where this object should be written
     * @param flags Additional flags about how the object should be written.
    It may be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}. But this parameter is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle data = new Bundle();
        data.putString(KEY_LOCATION_ID, this.locationId);
        data.putString(KEY_CODE, this.code);
        data.putString(KEY_TYPE, this.type);
        // The name map travels as a Serializable rather than as individual Bundle entries.
        data.putSerializable(KEY_NAME, this.name);
        // Each nested location is written through its own writeToParcel, so a deep tree produces
        // nested Bundles.
        data.putParcelableArrayList(KEY_LOCATIONS, this.nestedLocationList);
        out.writeBundle(data);
    }

    public static final Creator<GMShippingLocation> CREATOR = new Creator<GMShippingLocation>() {
        @Override
        public GMShippingLocation createFromParcel(Parcel source) {
            return new GMShippingLocation(source);
        }

        @Override
        public GMShippingLocation[] newArray(int size) {
            return new GMShippingLocation[size];
        }
    };
}
