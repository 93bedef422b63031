/*
 * Pairs an order status id with the number of orders in that status, read from JSON through Gson
 * and passed as a Parcelable in one Bundle. It compares and hashes its two fields directly, unlike
 * the Gson-text comparison used by the other order models.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 *
 * OrderCount object
 *
 */
public class GMOrderCount implements Parcelable {

    private static final String KEY_ORDER_STATUS_ID = "orderStatusId";
    private static final String KEY_COUNT = "count";

    public static final Creator<GMOrderCount> CREATOR = new Creator<GMOrderCount>() {
        @Override
        public GMOrderCount createFromParcel(Parcel source) {
            return new GMOrderCount(source);
        }

        @Override
        public GMOrderCount[] newArray(int size) {
            return new GMOrderCount[size];
        }
    };

    /**
     * These defaults hold only after the no-argument constructor; the Parcel constructor
     * overwrites them, so an id written as null reads back as null.
     */
    @SerializedName(KEY_ORDER_STATUS_ID) private String orderStatusId = "";
    @SerializedName(KEY_COUNT) private int count = 0;


    public GMOrderCount() {
    }

    /**
     * Constructor which accepts a Parcel and convert it to the object
     *
     * @param in Parcel data
     */
    public GMOrderCount(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        orderStatusId = data.getString(KEY_ORDER_STATUS_ID);
        count = data.getInt(KEY_COUNT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString(KEY_ORDER_STATUS_ID, orderStatusId);
        data.putInt(KEY_COUNT, count);
        dest.writeBundle(data);
    }

    @Override
    public boolean equals(Object o) {

        boolean result = false;

        if (o != null) {
            if (o == this) {
                result = true;
            } else if (o instanceof GMOrderCount) {
                GMOrderCount target = (GMOrderCount) o;
                // The single & evaluates both operands, but the outcome is the same as with &&.
                result = (ModelUtils.equalsNullSafe(orderStatusId, target.orderStatusId)
                        & (count == target.count));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0, the same as the default "" whose String hash is also 0, so ("",
        // 5) and (null, 5) both give 5. An id "a" (hash 97) with count 2 gives 31*97+2 = 3009, and
        // int overflow wraps silently.
        return 31 * (orderStatusId == null ? 0 : orderStatusId.hashCode()) + count;
    }

}
