/*
 * Holds the "start" and "end" strings parsed by Gson and carries them across Parcels in a Bundle
 * keyed by the JSON names. equals compares Gson JSON text, while hashCode combines the two fields
 * directly. Both depend only on start and end, so equal objects still hash alike.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMDaylightSavingTime implements Parcelable {

    private static final String START = "start";
    private static final String END = "end";

    /** ==========Result parameter from response. ========== */
    @SerializedName(value = START)
    private String start;
    @SerializedName(value = END)
    private String end;

    public GMDaylightSavingTime() {
    }

    public GMDaylightSavingTime(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // A field missing from the Bundle comes back as null.
        start = bundle.getString(START);
        end = bundle.getString(END);
    }

    public static final Creator<GMDaylightSavingTime> CREATOR = new Creator<GMDaylightSavingTime>() {
        @Override
        public GMDaylightSavingTime createFromParcel(Parcel in) {
            return new GMDaylightSavingTime(in);
        }

        @Override
        public GMDaylightSavingTime[] newArray(int size) {
            return new GMDaylightSavingTime[size];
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
        if (!(o instanceof GMDaylightSavingTime)) {
            return false;
        }

        final GMDaylightSavingTime currency = (GMDaylightSavingTime) o;
        // Matching JSON text means start and end are each equal or each null, because Gson omits
        // null fields by default.
        final Gson gson = new Gson();
        String json = gson.toJson(this).toString();
        String rhsJson = gson.toJson(currency, GMDaylightSavingTime.class).toString();

        return json.equals(rhsJson);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier of 31, counting null as 0. For example, a
        // null start and an end of "b" give 31 * 0 + "b".hashCode() = 98.
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(START, start);
        bundle.putString(END, end);
        dest.writeBundle(bundle);
    }
}
