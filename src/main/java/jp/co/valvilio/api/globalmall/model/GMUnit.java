/*
 * Holds a unit's name, code and id as three strings, filled either by Gson from JSON or by reading
 * back the Bundle that writeToParcel puts into a Parcel. The same key constants name the JSON
 * fields and the Bundle entries, so each value travels under one key both ways. Equality and
 * hashing use all three fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * A unit, described by its name, code and id.
 */
public class GMUnit implements Parcelable {

    /**
     * Each key is both the Gson JSON name and the Bundle key, so renaming one changes the JSON
     * mapping and the parcel layout together.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_UNIT_CODE = "unitCode";
    private static final String KEY_UNIT_ID = "unitId";

    @SerializedName(KEY_NAME)
    private String name;
    @SerializedName(KEY_UNIT_CODE)
    private String unitCode;
    @SerializedName(KEY_UNIT_ID)
    private String unitId;

    public GMUnit() {
        // default constructor
    }

    public GMUnit(Parcel in) {
        // Entries are read by key, so their order need not match writeToParcel, and a key absent
        // from the Bundle leaves its field null.
        Bundle input = in.readBundle(getClass().getClassLoader());
        name = input.getString(KEY_NAME);
        unitCode = input.getString(KEY_UNIT_CODE);
        unitId = input.getString(KEY_UNIT_ID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == null) {
            equal = false;
        } else if (o == this) {
            equal = true;
        } else if (!(o instanceof GMUnit)) {
            equal = false;
        } else {
            GMUnit other = (GMUnit) o;
            // Each field goes through ModelUtils.equalsNullSafe and the results are ANDed, so a
            // single mismatch makes equal false.
            equal &= ModelUtils.equalsNullSafe(this.name, other.name);
            equal &= ModelUtils.equalsNullSafe(this.unitCode, other.unitCode);
            equal &= ModelUtils.equalsNullSafe(this.unitId, other.unitId);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null element as 0, so a unit with all three fields null hashes
        // to 31*(31*(31*1+0)+0)+0 = 29791.
        return Arrays.hashCode(new Object[] {name, unitCode, unitId});
    }

    public static final Creator<GMUnit> CREATOR = new Creator<GMUnit>() {
        @Override
        public GMUnit createFromParcel(Parcel parcel) {
            return new GMUnit(parcel);
        }

        @Override
        public GMUnit[] newArray(int size) {
            return new GMUnit[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        output.putString(KEY_NAME, name);
        output.putString(KEY_UNIT_CODE, unitCode);
        output.putString(KEY_UNIT_ID, unitId);
        parcel.writeBundle(output);
    }
}
