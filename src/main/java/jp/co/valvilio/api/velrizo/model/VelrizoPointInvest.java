/*
 * Carries a rate and start/end strings read from the JSON keys "rate", "start" and "end", and
 * passes them through a Parcel as a Parcelable. writeToParcel packs all three into one Bundle
 * under the same key names, and the Parcel constructor, reached through CREATOR, reads them back
 * by key, so both methods must keep matching keys and types.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoPointInvest implements Parcelable, Gsonable {
    @SerializedName(value = "rate")
    private int rate;
    @SerializedName(value = "start")
    private String start;
    @SerializedName(value = "end")
    private String end;

    //用来重建本对象用的Parcelable
    public static final Creator<VelrizoPointInvest> CREATOR
            = new Creator<VelrizoPointInvest>() {
        public VelrizoPointInvest createFromParcel(Parcel in) {
            return new VelrizoPointInvest(in);
        }

        public VelrizoPointInvest[] newArray(int size) {
            return new VelrizoPointInvest[size];
        }
    };

    public VelrizoPointInvest() {
    }

    public VelrizoPointInvest(Parcel in) {
        Bundle temp = in.readBundle(getClass().getClassLoader());
        // A key missing from the Bundle gives 0 here, and null for the two strings below.
        rate = temp.getInt("rate");
        start = temp.getString("start");
        end = temp.getString("end");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle temp = new Bundle();
        temp.putInt("rate", rate);
        temp.putString("start", start);
        temp.putString("end", end);
        dest.writeBundle(temp);
    }
}
