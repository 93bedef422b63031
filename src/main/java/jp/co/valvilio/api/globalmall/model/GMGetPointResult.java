/*
 * Holds three point balances from a JSON response as decimal strings and carries them across
 * Parcels in a Bundle. getTotalPoints parses all three with BigDecimal and adds them, and toString
 * calls it, so both need every field to hold a number. Equality and hashing compare the raw
 * strings through Gson JSON, not the numeric values.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GMGetPointResult implements Parcelable {

    private static final String KEY_STD_POINT = "stdPoint";
    private static final String KEY_PENDING_STD_POINT = "pendingStdPoint";
    private static final String KEY_TERM_POINT = "termPoint";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = KEY_STD_POINT)
    private String stdPoint;
    @SerializedName(value = KEY_PENDING_STD_POINT)
    private String pendingStdPoint;
    @SerializedName(value = KEY_TERM_POINT)
    private String termPoint;

    public GMGetPointResult() {
    }

    public GMGetPointResult(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        stdPoint = bundle.getString(KEY_STD_POINT);
        pendingStdPoint = bundle.getString(KEY_PENDING_STD_POINT);
        termPoint = bundle.getString(KEY_TERM_POINT);
    }

    /**
     * new BigDecimal(String) throws NullPointerException if any field is null and
     * NumberFormatException for text that is not a number. For example, "100", "20.5" and "0" sum
     * to 120.5, and the sum's scale is the largest of the three.
     */
    public BigDecimal getTotalPoints() {
        BigDecimal totalPoint = null;
        totalPoint = (new BigDecimal(stdPoint))
                .add(new BigDecimal(pendingStdPoint))
                .add(new BigDecimal(termPoint));
        return totalPoint;
    }

    public static final Creator<GMGetPointResult> CREATOR = new Creator<GMGetPointResult>() {
        @Override
        public GMGetPointResult createFromParcel(Parcel in) {
            return new GMGetPointResult(in);
        }

        @Override
        public GMGetPointResult[] newArray(int size) {
            return new GMGetPointResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMGetPointResult)) {
            return false;
        }

        final GMGetPointResult rhs = (GMGetPointResult) o;
        final Gson gson = new Gson();
        String json = gson.toJson(this).toString();
        String rhsJson = gson.toJson(rhs, GMGetPointResult.class).toString();
        // The comparison is on text, so "100" in one object and "100.0" in the other make them
        // unequal, even though their totals are numerically equal.
        return json.equals(rhsJson);
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public String toString() {
        // Produces, for example, "120.5 points", and throws in the same cases as getTotalPoints.
        return getTotalPoints() + " points";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STD_POINT, stdPoint);
        bundle.putString(KEY_PENDING_STD_POINT, pendingStdPoint);
        bundle.putString(KEY_TERM_POINT, termPoint);
        dest.writeBundle(bundle);
    }
}
