/*
 * Holds two int counters, delivery and click, parsed by Gson from the same JSON keys and passed
 * through a Parcel in a Bundle keyed by those names.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideCouponGlobalCounter implements Parcelable, Gsonable {

    @SerializedName(value = "delivery")
    private int delivery;

    @SerializedName(value = "click")
    private int click;

    public SlideCouponGlobalCounter() {
    }

    public SlideCouponGlobalCounter(Parcel in) {
        // Missing counters read as 0, so an absent value cannot be told apart from a real zero.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.delivery = bundle.getInt("delivery");

        this.click = bundle.getInt("click");
    }

    public static final Creator<SlideCouponGlobalCounter> CREATOR = new Creator<SlideCouponGlobalCounter>() {
        @Override
        public SlideCouponGlobalCounter createFromParcel(Parcel source) {
            return new SlideCouponGlobalCounter(source);
        }

        @Override
        public SlideCouponGlobalCounter[] newArray(int size) {
            return new SlideCouponGlobalCounter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All fields go into a single Bundle entry in the Parcel, so the constructor can restore them
     * with one readBundle call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putInt("delivery", this.delivery);

        bundle.putInt("click", this.click);

        dest.writeBundle(bundle);
    }
}
