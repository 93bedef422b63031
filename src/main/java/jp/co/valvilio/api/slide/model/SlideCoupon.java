/*
 * Groups a long couponId and an int viewingRank with nested detail, image-URL set and status
 * objects, all parsed by Gson from matching JSON keys. Parceling stores the two numbers and the
 * three nested Parcelables in one Bundle, and each nested object writes and restores itself.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideCoupon implements Parcelable, Gsonable {
    @SerializedName(value = "couponId")
    private long couponId;

    @SerializedName(value = "viewingRank")
    private int viewingRank;

    @SerializedName(value = "detail")
    private SlideCouponDetail detail;

    @SerializedName(value = "imageUrl")
    private SlideCouponImageSet imageUrl;

    @SerializedName(value = "status")
    private SlideCouponStatus status;

    public SlideCoupon() {
    }

    public SlideCoupon(Parcel in) {
        // The class loader lets the Bundle find SlideCouponDetail, SlideCouponImageSet and
        // SlideCouponStatus when rebuilding them.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // couponId is read with getLong to match putLong; getInt on this key would not return the
        // long value and would give 0.
        this.couponId = bundle.getLong("couponId");

        this.viewingRank = bundle.getInt("viewingRank");

        this.detail = bundle.getParcelable("detail");

        this.imageUrl = bundle.getParcelable("imageUrl");

        // Any nested object absent from the Bundle comes back as null.
        this.status = bundle.getParcelable("status");
    }

    public static final Creator<SlideCoupon> CREATOR = new Creator<SlideCoupon>() {
        @Override
        public SlideCoupon createFromParcel(Parcel source) {
            return new SlideCoupon(source);
        }

        @Override
        public SlideCoupon[] newArray(int size) {
            return new SlideCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();

        bundle.putLong("couponId", this.couponId);

        bundle.putInt("viewingRank", this.viewingRank);

        bundle.putParcelable("detail", this.detail);

        bundle.putParcelable("imageUrl", this.imageUrl);

        bundle.putParcelable("status", this.status);

        dest.writeBundle(bundle);
    }
}
