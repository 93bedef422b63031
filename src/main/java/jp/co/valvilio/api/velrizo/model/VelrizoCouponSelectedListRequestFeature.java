/*
 * Holds one set of coupon filter settings as four ints: member condition type, coupon type, hits
 * and sort. The request parameters keep one instance for featured coupons and one for unfeatured
 * coupons. Gson fills the fields by SerializedName. writeToParcel and the Parcel constructor move
 * the values through a Bundle under matching keys.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo Coupon Selected List request feature data.
 */
public class VelrizoCouponSelectedListRequestFeature
        implements Parcelable, Gsonable {

    /** Member condition type. */
    @SerializedName("memberCondType")
    private int memberCondType;

    /** Coupon type. */
    @SerializedName("couponType")
    private int couponType;

    /** Hits per page. */
    @SerializedName("hits")
    private int hits;

    /** Sorting order. */
    @SerializedName("sort")
    private int sort;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListRequestFeature() {

        super();
    }

    /**
     * Constructor.
     *
     * @param inval Input parcel.
     */
    public VelrizoCouponSelectedListRequestFeature(Parcel inval) {

        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        // getInt returns 0 for a missing key, which is also the default of an int field that was
        // never set, so an unset value comes through the round trip as 0.
        this.memberCondType = extras.getInt("memberCondType");
        this.couponType = extras.getInt("couponType");
        this.hits = extras.getInt("hits");
        this.sort = extras.getInt("sort");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outval, int flags) {

        final Bundle extras = new Bundle();

        extras.putInt("memberCondType", this.memberCondType);
        extras.putInt("couponType", this.couponType);
        extras.putInt("hits", this.hits);
        extras.putInt("sort", this.sort);

        // The order of the puts does not matter because the Bundle is keyed; what matters is that
        // every key here is read back in the Parcel constructor.
        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListRequestFeature> CREATOR =
            new Creator<VelrizoCouponSelectedListRequestFeature>() {

                @Override
                public VelrizoCouponSelectedListRequestFeature createFromParcel(
                        Parcel inval) {

                    return new VelrizoCouponSelectedListRequestFeature(inval);
                }

                @Override
                public VelrizoCouponSelectedListRequestFeature[] newArray(
                        int size) {

                    return new VelrizoCouponSelectedListRequestFeature[size];
                }
            };

}
