/*
 * Holds five integer counters parsed by Gson and parceled through a Bundle keyed by the lower-case
 * field names. writeToParcel and the Parcel constructor must use the same keys, since a mismatch
 * reads back as 0 rather than failing. The fields are package-private with no accessors, so apart
 * from Gson and parceling, only code in this package reads them.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoMemberPoints implements Parcelable, Gsonable {

    @SerializedName(value = "fixedPoint")
    int fixedpoint;

    @SerializedName(value = "temporaryPoint")
    int temppoint;

    @SerializedName(value = "limitedPoint")
    int limpoint;

    @SerializedName(value = "rank")
    int rank;

    @SerializedName(value = "cash")
    int cash;

    public VelrizoMemberPoints() {

    }

    public VelrizoMemberPoints( Parcel parcel ) {
        // Only ints are stored, and getInt yields 0 for any key that is absent, so a Bundle
        // written by an older key set still reads without error.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        fixedpoint = bundle.getInt("fixedpoint");
        temppoint = bundle.getInt("temppoint");
        limpoint = bundle.getInt("limpoint");
        rank = bundle.getInt("rank");
        cash = bundle.getInt("cash");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("fixedpoint", fixedpoint);
        bundle.putInt("temppoint", temppoint);
        bundle.putInt("limpoint", limpoint);
        bundle.putInt("rank", rank);
        bundle.putInt("cash", cash);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoMemberPoints> CREATOR =
            new Parcelable.Creator<VelrizoMemberPoints>() {
                @Override
                public VelrizoMemberPoints createFromParcel(Parcel source) {
                    return new VelrizoMemberPoints(source);
                }

                @Override
                public VelrizoMemberPoints[] newArray(int size) {
                    return new VelrizoMemberPoints[size];
                }
            };
}
