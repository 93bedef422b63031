/*
 * Wraps a selected-coupon-list reply as a status code string plus the reply body under res; this
 * is the top level that Gson fills by SerializedName. writeToParcel stores the code and the nested
 * body in one Bundle. The Parcel constructor, reached through CREATOR, reads both back, and
 * getCode is the only getter.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo API Coupon Selected List result data.
 */
public class VelrizoCouponSelectedListResult implements Parcelable, Gsonable {

    /**
     * Response status code.
     */
    @SerializedName("code")
    private String code;

    /**
     * Result data.
     */
    @SerializedName("res")
    private VelrizoCouponSelectedListResponse res;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListResult() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    @SuppressWarnings("SyntheticAccessor")
    VelrizoCouponSelectedListResult(Parcel inval) {

        // The loader lets the Bundle rebuild the nested reply body, which in turn rebuilds its
        // coupon lists.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.code = extras.getString("code");
        this.res = extras.getParcelable("res");
    }

    /**
     * Getter.
     *
     * @return code.
     */
    public String getCode() {

        // Returns the status string exactly as it was received or unparcelled; it is null if the
        // reply carried no code.
        return this.code;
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

        extras.putString("code", this.code);
        // The body is nested as a Parcelable, so writing it also writes its counts and both coupon
        // lists.
        extras.putParcelable("res", this.res);

        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListResult> CREATOR =
            new Creator<VelrizoCouponSelectedListResult>() {

                @Override
                public VelrizoCouponSelectedListResult createFromParcel(
                        Parcel inval) {

                    // The Parcel constructor is package-private, so code outside this package can
                    // get an instance from a Parcel only through this creator.
                    return new VelrizoCouponSelectedListResult(inval);
                }

                @Override
                public VelrizoCouponSelectedListResult[] newArray(
                        int size) {

                    return new VelrizoCouponSelectedListResult[size];
                }
            };

}
