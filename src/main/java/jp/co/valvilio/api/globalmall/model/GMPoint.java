/*
 * Groups point settings: an int fractionDigits plus a nested GMPointRate and a nested
 * GMPointSpend, all filled by Gson. For parceling they go into one Bundle, with the nested objects
 * stored as Parcelables that write their own Bundles. equals and hashCode share one Gson JSON
 * string of the whole object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPoint
 *
 * Point informations
 */
public class GMPoint implements Parcelable {

    private static final int DECIMAL_SCALE = 2;

    private static final String FRACTION_DIGITS = "fractionDigits";
    private static final String RATE = "rate";
    private static final String SPEND = "spend";

    @SerializedName(FRACTION_DIGITS)
    private int fractionDigits;
    @SerializedName(RATE)
    private GMPointRate rate;
    @SerializedName(SPEND)
    private GMPointSpend spend;

    public GMPoint() {}

    /**
     * The class loader lets the Bundle find GMPointRate and GMPointSpend when unparceling them. An
     * absent fractionDigits reads back as 0.
     */
    public GMPoint(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        fractionDigits = bundle.getInt(FRACTION_DIGITS);
        rate = bundle.getParcelable(RATE);
        spend = bundle.getParcelable(SPEND);
    }

    /**
     * Equal only when the toString of gson.toJsonTree matches, which includes the nested rate and
     * spend.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMPoint)) {
            return false;
        }
        GMPoint point = (GMPoint) o;
        Gson gson = new Gson();
        return gson.toJsonTree(this)
                .toString()
                .equals(gson.toJsonTree(point, GMPoint.class).toString());
    }

    @Override
    public int hashCode() {
        // Uses the same JSON string as equals, so two points that are equal always hash alike.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores rate and spend as Parcelables, so each of them writes its own Bundle nested
        // inside this one; nulls are kept as null.
        Bundle bundle = new Bundle();
        bundle.putInt(FRACTION_DIGITS, fractionDigits);
        bundle.putParcelable(RATE, rate);
        bundle.putParcelable(SPEND, spend);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMPoint> CREATOR =
            new Parcelable.Creator<GMPoint>() {
        @Override
        public GMPoint createFromParcel(Parcel source) {
            return new GMPoint(source);
        }

        @Override
        public GMPoint[] newArray(int size) {
            return new GMPoint[size];
        }
    };
}
