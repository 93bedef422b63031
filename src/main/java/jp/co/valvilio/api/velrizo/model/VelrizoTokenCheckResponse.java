/*
 * Wraps the single easyId string returned by the token check, read by Gson and carried between
 * Android components inside one Bundle.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Model which VelrizoTokenCheckApi returns
 */
public class VelrizoTokenCheckResponse implements Parcelable, Gsonable {
    @SerializedName(value = "easyId")
    String easyId;

    public VelrizoTokenCheckResponse() {
    }

    public VelrizoTokenCheckResponse(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        // Reads the same key that writeToParcel uses; a missing key leaves easyId null.
        easyId = b.getString("easyId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putString("easyId", easyId);
        dest.writeBundle(b);
    }

    /**
     * Creator for Parcelable implementation
     */
    public static final Parcelable.Creator<VelrizoTokenCheckResponse> CREATOR = new Parcelable.Creator<VelrizoTokenCheckResponse>() {
        public VelrizoTokenCheckResponse createFromParcel(Parcel in) {
            return new VelrizoTokenCheckResponse(in);
        }

        public VelrizoTokenCheckResponse[] newArray(int size) {
            return new VelrizoTokenCheckResponse[size];
        }
    };
}
