/*
 * Carries a single boolean from the JSON key "status" and moves it through a Parcel by way of a
 * Bundle stored under that same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * IDのステータス情報。
 */
public class SlideAliveCheckStatus implements Parcelable, Gsonable {

    /**
     * リクエストしたIDが生きていればtrue
     */
    @SerializedName("status")
    private boolean status;

    public SlideAliveCheckStatus() {

    }

    public SlideAliveCheckStatus(Parcel in) {
        // A Bundle without "status" yields false, so a missing entry cannot be told apart from a
        // false status.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.status = bundle.getBoolean("status");
    }

    /**
     * Both factory methods are required by Android's Parcelable contract; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<SlideAliveCheckStatus> CREATOR = new Creator<SlideAliveCheckStatus>() {
        @Override
        public SlideAliveCheckStatus createFromParcel(Parcel source) {
            return new SlideAliveCheckStatus(source);
        }

        @Override
        public SlideAliveCheckStatus[] newArray(int size) {
            return new SlideAliveCheckStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("status", this.status);

        dest.writeBundle(bundle);
    }
}
