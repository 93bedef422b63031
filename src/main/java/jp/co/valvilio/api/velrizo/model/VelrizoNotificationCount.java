/*
 * Carries three notification counters, total, current and badge, parsed by Gson and parceled
 * through a Bundle under the same names as the fields. The Parcel constructor reads back exactly
 * what writeToParcel writes, and a missing key reads as 0. The fields are private and have no
 * accessors here, so they are set only by Gson and parceling.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoNotificationCount implements Parcelable, Gsonable {

    @SerializedName(value = "total")
    private int total;

    @SerializedName(value = "current")
    private int current;

    @SerializedName(value = "badge")
    private int badge;


    public VelrizoNotificationCount() {

    }

    /**
     * Package-private, so only CREATOR and other code in this package can build an instance from a
     * Parcel.
     */
    VelrizoNotificationCount(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        total = bundle.getInt("total");
        current = bundle.getInt("current");
        badge = bundle.getInt("badge");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("total", total);
        bundle.putInt("current", current);
        bundle.putInt("badge", badge);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<VelrizoNotificationCount> CREATOR =
            new Creator<VelrizoNotificationCount>() {
                @Override
                public VelrizoNotificationCount createFromParcel(Parcel source) {
                    return new VelrizoNotificationCount(source);
                }

                @Override
                public VelrizoNotificationCount[] newArray(int size) {
                    return new VelrizoNotificationCount[size];
                }
            };
}
