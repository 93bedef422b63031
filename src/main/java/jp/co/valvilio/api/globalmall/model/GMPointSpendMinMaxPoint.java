/*
 * Holds one limit as two strings under the keys order and month, which Gson maps from JSON and
 * which are parceled through a single Bundle. equals and hashCode both rest on the Gson JSON
 * string of the object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPointSpendMinMaxPoint
 *
 * Max/Min point which can use in payment
 *
 */
public class GMPointSpendMinMaxPoint implements Parcelable {

    private static final String ORDER = "order";
    private static final String MONTH = "month";

    @SerializedName(ORDER)
    private String order;
    @SerializedName(MONTH)
    private String month;

    public GMPointSpendMinMaxPoint() {}

    /**
     * Reads both strings back from the Bundle that writeToParcel wrote; any key that is not
     * present leaves its field null.
     */
    public GMPointSpendMinMaxPoint(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        order = bundle.getString(ORDER);
        month = bundle.getString(MONTH);
    }

    /**
     * Equal only when the toString of gson.toJsonTree matches for both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMPointSpendMinMaxPoint)) {
            return false;
        }
        GMPointSpendMinMaxPoint spend = (GMPointSpendMinMaxPoint) o;
        Gson gson = new Gson();
        return gson.toJsonTree(this)
                .toString()
                .equals(gson.toJsonTree(spend, GMPointSpendMinMaxPoint.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so two equal limits get the same hash
        // code.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes both values under the keys the Parcel constructor reads, nulls included.
        Bundle bundle = new Bundle();
        bundle.putString(ORDER, order);
        bundle.putString(MONTH, month);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMPointSpendMinMaxPoint> CREATOR =
            new Parcelable.Creator<GMPointSpendMinMaxPoint>() {
        @Override
        public GMPointSpendMinMaxPoint createFromParcel(Parcel source) {
            return new GMPointSpendMinMaxPoint(source);
        }

        @Override
        public GMPointSpendMinMaxPoint[] newArray(int size) {
            return new GMPointSpendMinMaxPoint[size];
        }
    };
}
