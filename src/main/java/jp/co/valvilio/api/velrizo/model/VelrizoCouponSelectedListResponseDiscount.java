/*
 * Holds the discount part of a coupon entry: a message string and two ints, type and factor, which
 * Gson fills from their SerializedName keys. writeToParcel and the Parcel constructor carry the
 * three values through a Bundle under matching keys. This lets the object travel nested inside a
 * coupon entry under its discount key.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo API Coupon Selected List result discount data.
 */
public class VelrizoCouponSelectedListResponseDiscount
        implements Parcelable, Gsonable {

    /** Message. */
    @SerializedName("message")
    private String message;

    /** Type. */
    @SerializedName("type")
    private int type;

    /** Factor. */
    @SerializedName("factor")
    private int factor;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListResponseDiscount() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    public VelrizoCouponSelectedListResponseDiscount(Parcel inval) {

        // Because the Bundle is read whole first, the keys can be fetched in any order; a missing
        // int key gives 0 and a missing message gives null.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.message = extras.getString("message");
        this.type = extras.getInt("type");
        this.factor = extras.getInt("factor");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        // Zero, since only a string and two ints are written.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outval, int flags) {

        final Bundle extras = new Bundle();

        extras.putString("message", this.message);
        extras.putInt("type", this.type);
        extras.putInt("factor", this.factor);

        // writeBundle writes the Bundle as one block, which is exactly what readBundle in the
        // Parcel constructor takes back.
        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListResponseDiscount>
            CREATOR = new Creator<VelrizoCouponSelectedListResponseDiscount>() {

                @Override
                public VelrizoCouponSelectedListResponseDiscount createFromParcel(
                        Parcel inval) {

                    return new VelrizoCouponSelectedListResponseDiscount(inval);
                }

                @Override
                public VelrizoCouponSelectedListResponseDiscount[] newArray(
                        int size) {

                    return new VelrizoCouponSelectedListResponseDiscount[size];
                }
            };

}
