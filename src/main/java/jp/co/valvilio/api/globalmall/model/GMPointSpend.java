/*
 * Describes how points may be spent: a unit string plus nested maximum and minimum limits held as
 * GMPointSpendMinMaxPoint. Gson fills it from JSON, and parceling stores everything in one Bundle,
 * with the two limits as nested Parcelables. equals and hashCode both use its Gson JSON string, so
 * the nested limits count toward them.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPointSpend
 *
 * Point spend information
 *
 */
public class GMPointSpend implements Parcelable {

    private static final String UNIT = "unit";
    private static final String MAX_POINT = "maxPoint";
    private static final String MIN_POINT = "minPoint";

    /**
     * unit is a plain string, while maxPoint and minPoint share the GMPointSpendMinMaxPoint type
     * and are told apart only by their key.
     */
    @SerializedName(UNIT)
    private String unit;
    @SerializedName(MAX_POINT)
    private GMPointSpendMinMaxPoint maxPoint;
    @SerializedName(MIN_POINT)
    private GMPointSpendMinMaxPoint minPoint;

    public GMPointSpend() {}

    /**
     * The class loader lets the Bundle unparcel the two GMPointSpendMinMaxPoint values; an absent
     * key gives null.
     */
    public GMPointSpend(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        unit = bundle.getString(UNIT);
        maxPoint = bundle.getParcelable(MAX_POINT);
        minPoint = bundle.getParcelable(MIN_POINT);
    }

    /**
     * Equal only when the toString of gson.toJsonTree matches, which includes both nested min and
     * max values.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMPointSpend)) {
            return false;
        }
        GMPointSpend spend = (GMPointSpend) o;
        Gson gson = new Gson();
        return gson.toJsonTree(this)
                .toString()
                .equals(gson.toJsonTree(spend, GMPointSpend.class).toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, so equal spends hash alike.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // maxPoint and minPoint use separate keys. Swapping MAX_POINT and MIN_POINT here or in the
        // constructor would exchange the limits after a Parcel round trip.
        Bundle bundle = new Bundle();
        bundle.putString(UNIT, unit);
        bundle.putParcelable(MAX_POINT, maxPoint);
        bundle.putParcelable(MIN_POINT, minPoint);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMPointSpend> CREATOR =
            new Parcelable.Creator<GMPointSpend>() {
        @Override
        public GMPointSpend createFromParcel(Parcel source) {
            return new GMPointSpend(source);
        }

        @Override
        public GMPointSpend[] newArray(int size) {
            return new GMPointSpend[size];
        }
    };
}
