/*
 * Holds a variant's quantity as an integer count plus an unlimited flag, filled by Gson from value
 * and unlimited. It is passed between Android components as a Parcelable through a Bundle keyed by
 * those same names. Nothing in the class ties the two together, so a quantity can hold a count and
 * unlimited true at once.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBridgeVariantQuantity implements Parcelable {

    private static final String KEY_VALUE = "value"; // int
    private static final String KEY_UNLIMITED = "unlimited"; // bool

    @SerializedName(KEY_VALUE)
    private int value;

    @SerializedName(KEY_UNLIMITED)
    private boolean unlimited;

    public GMBridgeVariantQuantity() {

    }

    public GMBridgeVariantQuantity(final Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // An absent key yields the explicit default 0, and getBoolean on the next line yields
        // false when its key is absent.
        value = bundle.getInt(KEY_VALUE, 0);
        unlimited = bundle.getBoolean(KEY_UNLIMITED);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public boolean equals(final Object object) {
        boolean result = false;
        if (object == null) {
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeVariantQuantity) {
            GMBridgeVariantQuantity other = (GMBridgeVariantQuantity) object;
            // == compares the primitives directly; & runs both comparisons before combining them.
            result = value == other.value
                    & unlimited == other.unlimited;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // With value 5 and unlimited true the hash is 31*5+1 = 156; large values wrap around on
        // int overflow.
        return 31 * value + (unlimited ? 1 : 0);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VALUE, value);
        bundle.putBoolean(KEY_UNLIMITED, unlimited);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeVariantQuantity> CREATOR = new Creator<GMBridgeVariantQuantity>() {
        public GMBridgeVariantQuantity createFromParcel(final Parcel source) {
            return new GMBridgeVariantQuantity(source);
        }

        public GMBridgeVariantQuantity[] newArray(final int size) {
            return new GMBridgeVariantQuantity[size];
        }
    };

}
