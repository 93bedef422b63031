/*
 * Models a place in a nested location tree: a code, a localized name, a level (continent, country,
 * state or city), a postal value and child locations of the same type. Gson fills it from JSON,
 * and the Parcel round trip packs every field into one Bundle, with the children going through the
 * same Creator. Equality and hashing use only the code, while ordering through Comparable uses the
 * name text.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Comparable is raw, so compareTo takes Object and casts it.
 */
public class GMLocation implements Parcelable, Comparable {
    private static final String KEY_CODE = "code";
    private static final String KEY_NAME = "name";
    private static final String KEY_POSTAL = "postal";
    private static final String KEY_TYPE = "type";
    private static final String KEY_LOCATIONS = "locations";

    @SerializedName(KEY_CODE) private String code;
    @SerializedName(KEY_NAME) private MultiLang name;
    @SerializedName(KEY_TYPE) private Type type;
    @SerializedName(KEY_POSTAL) private String postal;
    /**
     * Child locations of this same class, so the parcelling and Gson parsing recurse down the
     * tree.
     */
    @SerializedName(KEY_LOCATIONS) private ArrayList<GMLocation> locations;

    public static final Parcelable.Creator<GMLocation> CREATOR = new Parcelable.Creator<GMLocation>() {
        public GMLocation createFromParcel(Parcel source) {
            return new GMLocation(source);
        }

        public GMLocation[] newArray(int size) {
            return new GMLocation[size];
        }
    };

    public GMLocation(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        code = bundle.getString(KEY_CODE);
        name = bundle.getParcelable(KEY_NAME);
        // The enum goes in as a Serializable (every enum is one) and comes back by cast, keeping
        // the constant without a name lookup.
        type = (Type) bundle.get(KEY_TYPE);
        postal = bundle.getString(KEY_POSTAL);
        locations = bundle.getParcelableArrayList(KEY_LOCATIONS);
    }

    /**
     * Compares the value fields of the two names with String.compareTo, which is case-sensitive,
     * so "Zurich" sorts before "amsterdam".
     */
    public int compareByName(GMLocation another) {
        return this.getName().value.compareTo(another.getName().value);
    }

    public MultiLang getName() {
        return name;
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not a GMLocation throws ClassCastException here.
        return compareByName((GMLocation) another);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GMLocation that = (GMLocation) o;
        // Identity rests on code alone, and hashCode uses the same field to stay consistent; a
        // null code throws NullPointerException in either method.
        return code.equals(that.code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        bundle.putParcelable(KEY_NAME, name);
        bundle.putSerializable(KEY_TYPE, type);
        bundle.putString(KEY_POSTAL, postal);
        bundle.putParcelableArrayList(KEY_LOCATIONS, locations);
        dest.writeBundle(bundle);
    }

    public static enum Type {
        @SerializedName("continent")
        CONTINENT,
        @SerializedName("country")
        COUNTRY,
        @SerializedName("state")
        STATE,
        @SerializedName("city")
        CITY
    }
}
