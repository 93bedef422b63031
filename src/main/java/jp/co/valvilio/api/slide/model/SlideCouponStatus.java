/*
 * Carries a single SlideCouponGlobalCounter under the JSON key "globalCounter", read by Gson and
 * passed across Android components as a Parcelable wrapped in one Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideCouponStatus implements Parcelable, Gsonable {

    @SerializedName("globalCounter")
    private SlideCouponGlobalCounter globalCounter;

    public static final Creator<SlideCouponStatus> CREATOR = new Creator<SlideCouponStatus>() {
        public SlideCouponStatus createFromParcel(Parcel in) {
            return new SlideCouponStatus(in);
        }

        public SlideCouponStatus[] newArray(int size) {
            return new SlideCouponStatus[size];
        }
    };

    public SlideCouponStatus() {
        super();
    }

    public SlideCouponStatus(final Parcel in) {
        super();

        // The class loader is passed so the bundle can rebuild the nested
        // SlideCouponGlobalCounter; without it, unparceling a custom Parcelable can fail with a
        // class-not-found error. An absent key gives null.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        globalCounter = data.getParcelable("globalCounter");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putParcelable("globalCounter", globalCounter);

        dest.writeBundle(data);
    }

}
