/*
 * Holds a start and end date as plain strings, with no parsing or checking, and carries them
 * between Android components inside one Bundle keyed by the JSON names.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoTagTerm implements Parcelable, Gsonable {

    @SerializedName(value = "startDate")
    private String startDate;

    @SerializedName(value = "endDate")
    private String endDate;

    public VelrizoTagTerm(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        // Either date is null when its key is missing from the Bundle.
        startDate = b.getString("startDate");
        endDate = b.getString("endDate");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle b = new Bundle();
        // These keys must match those read in the Parcel constructor, or the dates come back null
        // after a round trip.
        b.putString("startDate", startDate);
        b.putString("endDate", endDate);
        dest.writeBundle(b);
    }

    /**
     * Creator for Parcelable implementation
     */
    public static final Creator<VelrizoTagTerm> CREATOR = new Creator<VelrizoTagTerm>() {
        @Override
        public VelrizoTagTerm createFromParcel(Parcel source) {
            return new VelrizoTagTerm(source);
        }

        @Override
        public VelrizoTagTerm[] newArray(int size) {
            return new VelrizoTagTerm[size];
        }
    };
}
