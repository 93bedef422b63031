package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response holding a list of shipping locations and sublocations.
 */
public class GMShippingLocationResult implements Parcelable {
    /**
     * Same key as the nested list in GMShippingLocation, so the top level and every child share
     * one JSON shape.
     */
    private static final String KEY_LOCATIONS = "locations";
    /**
     * An ArrayList of shipping locations.
     */
    @SerializedName(KEY_LOCATIONS)
    private ArrayList<GMShippingLocation> shippingLocationList;
    /**
     * The class loader is needed for getParcelableArrayList to recreate the GMShippingLocation
     * entries. A null list written by writeToParcel stays null.
     */
    public GMShippingLocationResult(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.shippingLocationList = data.getParcelableArrayList(KEY_LOCATIONS);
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
        data.putParcelableArrayList(KEY_LOCATIONS, this.shippingLocationList);
        out.writeBundle(data);
    }

    /**
     * Android finds this field by name when unparcelling.
     */
    public static final Creator<GMShippingLocationResult> CREATOR = new Creator<GMShippingLocationResult>() {
        @Override
        public GMShippingLocationResult createFromParcel(Parcel source) {
            return new GMShippingLocationResult(source);
        }

        @Override
        public GMShippingLocationResult[] newArray(int size) {
            return new GMShippingLocationResult[size];
        }
    };
}
