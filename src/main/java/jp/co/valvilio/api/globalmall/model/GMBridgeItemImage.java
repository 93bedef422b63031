/*
 * Carries an image location string and its alt text, filled by Gson under the JSON names location
 * and alt and passed between Android components as a Parcelable. Both values travel inside a
 * single Bundle keyed by those same names. writeToParcel writes that Bundle and the Parcel
 * constructor that CREATOR calls reads it back.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeItemImage implements Parcelable {
    private static final String KEY_LOCATION = "location";
    private static final String KEY_ALT = "alt";

    @SerializedName(KEY_LOCATION)
    private String location;

    @SerializedName(KEY_ALT)
    private String alt;

    public GMBridgeItemImage() {

    }

    /**
     * Keys absent from the Bundle leave the matching field null.
     */
    public GMBridgeItemImage(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        location = bundle.getString(KEY_LOCATION);
        alt = bundle.getString(KEY_ALT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LOCATION, location);
        bundle.putString(KEY_ALT, alt);
        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(final Object object) {
        boolean result = false;
        if (object == null) {
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeItemImage) {
            GMBridgeItemImage other = (GMBridgeItemImage) object;
            // The & evaluates both comparisons before combining them; equality needs location and
            // alt to match.
            result = ModelUtils.equalsNullSafe(location, other.location)
                    & ModelUtils.equalsNullSafe(alt, other.alt);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each element as 31*h + hash, counting null as 0,
        // so two null fields give 31*(31*1+0)+0 = 961.
        return Arrays.hashCode(new Object[] {location, alt});
    }

    public static Creator<GMBridgeItemImage> CREATOR = new Creator<GMBridgeItemImage>() {
        public GMBridgeItemImage createFromParcel(final Parcel source) {
            return new GMBridgeItemImage(source);
        }

        public GMBridgeItemImage[] newArray(final int size) {
            return new GMBridgeItemImage[size];
        }
    };

}
