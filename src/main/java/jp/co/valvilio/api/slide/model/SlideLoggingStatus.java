/*
 * Holds one boolean read from the JSON key "status" and parcels it as a boolean inside a Bundle
 * under that key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideLoggingStatus implements Parcelable, Gsonable {

    /**
     * Defaults to false both when Gson finds no "status" key and when the bundle lacks it, because
     * getBoolean returns false for absent keys, so a missing value cannot be told apart from an
     * explicit false.
     */
    @SerializedName("status")
    private boolean status;

    public static final Creator<SlideLoggingStatus> CREATOR = new Creator<SlideLoggingStatus>() {
        public SlideLoggingStatus createFromParcel(Parcel in) {
            return new SlideLoggingStatus(in);
        }

        public SlideLoggingStatus[] newArray(int size) {
            return new SlideLoggingStatus[size];
        }
    };

    public SlideLoggingStatus() {
        super();
    }

    public SlideLoggingStatus(final Parcel in) {
        super();

        final Bundle data = in.readBundle(getClass().getClassLoader());
        status = data.getBoolean("status");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putBoolean("status", status);

        dest.writeBundle(data);
    }

}
