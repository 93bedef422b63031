/*
 * Holds a pair of text values, liveStartTime and liveEndTime, that Gson fills from the JSON names
 * given in @SerializedName and that Android can pass between components as a Parcelable.
 * writeToParcel packs both into a Bundle under the same key strings used for JSON. The Parcel
 * constructor, reached through CREATOR, unpacks that Bundle, so both sides must keep using the
 * same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeItemDuration implements Parcelable {

    private static final String TAG = GMBridgeItemDuration.class.getSimpleName();

    private static final String KEY_LIVE_START_TIME = "liveStartTime";
    private static final String KEY_LIVE_END_TIME = "liveEndTime";

    @SerializedName(KEY_LIVE_START_TIME)
    private String liveStartTime;

    @SerializedName(KEY_LIVE_END_TIME)
    private String liveEndTime;

    public GMBridgeItemDuration() {

    }

    /**
     * Reads the Bundle written by writeToParcel; a key missing from it leaves the matching field
     * null.
     */
    public GMBridgeItemDuration(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        liveStartTime = bundle.getString(KEY_LIVE_START_TIME);
        liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {
        // Starts false, so a null argument and an object of another type both fall through to
        // false.
        boolean result = false;
        if (object == null) {
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeItemDuration) {
            GMBridgeItemDuration other = (GMBridgeItemDuration) object;
            // Both comparisons run because & does not short-circuit; the result is true only when
            // both fields match under ModelUtils.equalsNullSafe.
            result = ModelUtils.equalsNullSafe(liveStartTime, other.liveStartTime)
                    & ModelUtils.equalsNullSafe(liveEndTime, other.liveEndTime);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Starts from the first field's hash instead of 1, so with both fields null the result is
        // 0, and with only liveEndTime set the result is 31*0 plus that string's hash, which is
        // just the string's hash.
        int result = liveStartTime == null ? 0 : liveStartTime.hashCode();
        result = 31 * result + (liveEndTime == null ? 0 : liveEndTime.hashCode());
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LIVE_START_TIME, liveStartTime);
        bundle.putString(KEY_LIVE_END_TIME, liveEndTime);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeItemDuration> CREATOR = new Creator<GMBridgeItemDuration>() {
        public GMBridgeItemDuration createFromParcel(final Parcel source) {
            return new GMBridgeItemDuration(source);
        }

        public GMBridgeItemDuration[] newArray(final int size) {
            return new GMBridgeItemDuration[size];
        }
    };
}
