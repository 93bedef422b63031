/*
 * Holds the body of a selected-coupon-list reply: two counts and two lists of coupon entries,
 * featured and unfeatured. Gson fills it by SerializedName. The no-arg constructor starts both
 * lists empty, while the Parcel constructor takes whatever lists were written, null included.
 * writeToParcel copies each list into an ArrayList before putting it in a Bundle, and the result
 * object stores this body nested under its res key.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo API Coupon Selected List result data.
 */
public class VelrizoCouponSelectedListResponse
        implements Parcelable, Gsonable {

    /** Total count of featured coupon hits. */
    @SerializedName("count")
    private int count;

    /** Limited count of coupon hits. */
    @SerializedName("countLimited")
    private int countLimited;

    /** List of featured coupons. */
    @SerializedName("featuredCoupons")
    private List<VelrizoCouponSelectedListResponseFeature> featuredCoupons;

    /** List of unfeatured coupons. */
    @SerializedName("unfeaturedCoupons")
    private List<VelrizoCouponSelectedListResponseFeature> unfeaturedCoupons;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListResponse() {

        super();

        // Gson calls a no-arg constructor when one exists, so a list missing from the JSON stays
        // empty rather than null; an explicit JSON null still replaces it.
        this.featuredCoupons =
                new ArrayList<VelrizoCouponSelectedListResponseFeature>();
        this.unfeaturedCoupons =
                new ArrayList<VelrizoCouponSelectedListResponseFeature>();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    @SuppressWarnings("SyntheticAccessor")
    VelrizoCouponSelectedListResponse(Parcel inval) {

        // The class loader lets the Bundle rebuild the coupon entries held in the two lists.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.count = extras.getInt("count");
        this.countLimited = extras.getInt("countLimited");
        // Unlike the no-arg constructor, this leaves a list null if null was written, so readers
        // cannot assume either list is non-null.
        this.featuredCoupons = extras.getParcelableArrayList("featuredCoupons");
        this.unfeaturedCoupons =
                extras.getParcelableArrayList("unfeaturedCoupons");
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

        extras.putInt("count", this.count);
        extras.putInt("countLimited", this.countLimited);
        // putParcelableArrayList accepts only an ArrayList, so each List is copied into one. A
        // null list is stored as null.
        extras.putParcelableArrayList("featuredCoupons", this.featuredCoupons == null ? null
                : new ArrayList<VelrizoCouponSelectedListResponseFeature>(this.featuredCoupons));
        // A list of, say, 3 unfeatured entries is written as a new ArrayList holding the same 3
        // entries, so later changes to the field's list do not affect the Bundle.
        extras.putParcelableArrayList("unfeaturedCoupons", this.unfeaturedCoupons == null ? null
                : new ArrayList<VelrizoCouponSelectedListResponseFeature>(this.unfeaturedCoupons));

        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListResponse> CREATOR =
            new Creator<VelrizoCouponSelectedListResponse>() {

                @Override
                public VelrizoCouponSelectedListResponse createFromParcel(
                        Parcel inval) {

                    // The Parcel constructor is package-private, so code outside this package gets
                    // instances from a Parcel only through this creator.
                    return new VelrizoCouponSelectedListResponse(inval);
                }

                @Override
                public VelrizoCouponSelectedListResponse[] newArray(int size) {

                    return new VelrizoCouponSelectedListResponse[size];
                }
            };

}
