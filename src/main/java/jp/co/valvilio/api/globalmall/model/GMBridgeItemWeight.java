/*
 * Holds a weight as two strings, a unit code and a value, that Gson fills from unitCode and value
 * and that Android parcels through a Bundle. writeToParcel and the Parcel constructor use the same
 * key constants, so renaming the key on one side alone would make the other side read null. The
 * value stays text, so equals and hashCode compare it character by character and "10" and "10.0"
 * count as different weights.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeItemWeight implements Parcelable {

    private static final String KEY_UNIT_CODE = "unitCode";

    private static final String KEY_VALUE = "value";

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<GMBridgeItemWeight> CREATOR = new Creator<GMBridgeItemWeight>() {
        public GMBridgeItemWeight createFromParcel(final Parcel source) {
            return new GMBridgeItemWeight(source);
        }

        public GMBridgeItemWeight[] newArray(final int size) {
            return new GMBridgeItemWeight[size];
        }
    };

    @SerializedName(KEY_UNIT_CODE)
    private String unitCode;

    @SerializedName(KEY_VALUE)
    private String value;

    public GMBridgeItemWeight() {

    }

    public GMBridgeItemWeight(final Parcel in) {

        // Keys absent from the Bundle leave the matching field null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        unitCode = bundle.getString(KEY_UNIT_CODE);
        value = bundle.getString(KEY_VALUE);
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
        } else if (object instanceof GMBridgeItemWeight) {
            GMBridgeItemWeight other = (GMBridgeItemWeight) object;
            // Both comparisons are evaluated because & does not short-circuit; either mismatch
            // makes the result false.
            result = ModelUtils.equalsNullSafe(unitCode, other.unitCode)
                    & ModelUtils.equalsNullSafe(value, other.value);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes; two
        // null fields give 961.
        return Arrays.hashCode(new Object[] {unitCode, value});
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_UNIT_CODE, unitCode);
        bundle.putString(KEY_VALUE, value);
        dest.writeBundle(bundle);
    }
}
