/*
 * Holds an item's unit code and its width, height and length as strings. The values come from JSON
 * through Gson and travel through Parcels as one Bundle keyed by the KEY_ constants. equals and
 * hashCode compare all four values.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeItemDimension implements Parcelable
{
    /** Parcelable keys */
    private static final String
            KEY_UNIT_CODE = "unitCode",
            KEY_WIDTH = "width",
            KEY_HEIGHT = "height",
            KEY_LENGTH = "length";


    /**
     * All four values are strings and are not parsed. The unit is carried separately in unitCode.
     */
    @SerializedName(value = "unitCode")
    private String unitCode;

    @SerializedName(value = "width")
    private String width;

    @SerializedName(value = "height")
    private String height;

    @SerializedName(value = "length")
    private String length;

    public GMBridgeItemDimension () {
    }

    public GMBridgeItemDimension(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.unitCode = bundle.getString(KEY_UNIT_CODE);
        this.width = bundle.getString(KEY_WIDTH);
        this.height = bundle.getString(KEY_HEIGHT);
        this.length = bundle.getString(KEY_LENGTH);
    }

    @Override
    public boolean equals(Object o) {
        // This check is redundant with the instanceof test below, but it returns early for null.
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof GMBridgeItemDimension)) return false;
        GMBridgeItemDimension that = (GMBridgeItemDimension) o;

        // The non-short-circuit & means all four equalsNullSafe calls run even after one reports a
        // mismatch. The result is the same as with &&.
        return  ModelUtils.equalsNullSafe(this.unitCode, that.unitCode) &
                ModelUtils.equalsNullSafe(this.width, that.width) &
                ModelUtils.equalsNullSafe(this.height, that.height) &
                ModelUtils.equalsNullSafe(this.length, that.length);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode treats null elements as 0 and depends on order, so swapping the width
        // and height values usually changes the hash.
        return Arrays.hashCode(new Object[] { unitCode, width, height, length });
    }

    public static final Parcelable.Creator<GMBridgeItemDimension> CREATOR = new Parcelable.Creator<GMBridgeItemDimension>() {
        @Override
        public GMBridgeItemDimension createFromParcel(Parcel in) {
            return new GMBridgeItemDimension(in);
        }

        @Override
        public GMBridgeItemDimension[] newArray(int size) {
            return new GMBridgeItemDimension[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UNIT_CODE, this.unitCode);
        bundle.putString(KEY_WIDTH, this.width);
        bundle.putString(KEY_HEIGHT, this.height);
        bundle.putString(KEY_LENGTH, this.length);

        // One Bundle per object, matching the single readBundle in the Parcel constructor.
        parcel.writeBundle(bundle);
    }
}
