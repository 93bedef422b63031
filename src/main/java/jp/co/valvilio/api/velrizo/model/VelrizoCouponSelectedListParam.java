/*
 * Carries the parameters of a selected-coupon-list request: format, callback name, elements,
 * merchant ids, an auth object, and separate featured and unfeatured settings. Gson maps the
 * fields by their SerializedName keys. writeToParcel nests the auth and both feature objects in
 * one Bundle, and the Parcel constructor reads them back. copy and clone use that same Parcel
 * round trip, so a copy holds its own rebuilt auth and feature objects instead of sharing them
 * with the source.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo API Coupon Selected List Parameters.
 */
public class VelrizoCouponSelectedListParam
        implements Parcelable, Cloneable, Gsonable {

    /** Response format. */
    @SerializedName("format")
    private String format;

    /** JSONP function name. */
    @SerializedName("callback")
    private String callback;

    /** Response elements. */
    @SerializedName("elements")
    private String elements;

    /** Authentication data. */
    @SerializedName("auth")
    private VelrizoCouponSelectedListRequestAuth auth;

    /** Merchant ids. */
    @SerializedName("systemIds")
    private String systemIds;

    /** Featured Coupons parameters. */
    @SerializedName("featured")
    private VelrizoCouponSelectedListRequestFeature featured;

    /** UnFeatured Coupons parameters. */
    @SerializedName("unfeatured")
    private VelrizoCouponSelectedListRequestFeature unfeatured;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListParam() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    public VelrizoCouponSelectedListParam(Parcel inval) {

        // Passing this class's loader lets the Bundle find the nested auth and feature classes
        // when it unparcels them.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.format = extras.getString("format");
        this.callback = extras.getString("callback");
        this.elements = extras.getString("elements");
        this.auth = extras.getParcelable("auth");
        this.systemIds = extras.getString("systemIds");
        this.featured = extras.getParcelable("featured");
        this.unfeatured = extras.getParcelable("unfeatured");
    }

    /**
     * Make a copy of this instance and return it.
     *
     * @return a copy of this instance.
     */
    public VelrizoCouponSelectedListParam copy() {

        final Parcel buf = Parcel.obtain();
        // Flags of 0 ask for a plain write, with no return-value handling.
        this.writeToParcel(buf, 0);
        // Writing leaves the position at the end of the data; without this rewind the read would
        // start past it and find nothing.
        buf.setDataPosition(0);

        final VelrizoCouponSelectedListParam ret =
                VelrizoCouponSelectedListParam.CREATOR.createFromParcel(buf);
        // The buffer goes back to the pool only after createFromParcel has read everything it
        // needs from it.
        buf.recycle();

        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {

        // Returns a Parcel-built copy instead of calling super.clone, so
        // CloneNotSupportedException cannot arise and the nested objects are rebuilt rather than
        // shared.
        return this.copy();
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

        extras.putString("format", this.format);
        extras.putString("callback", this.callback);
        extras.putString("elements", this.elements);
        extras.putParcelable("auth", this.auth);
        extras.putString("systemIds", this.systemIds);
        extras.putParcelable("featured", this.featured);
        extras.putParcelable("unfeatured", this.unfeatured);

        // Keys are looked up by name and not by position, so each key here must match the one read
        // in the Parcel constructor.
        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListParam> CREATOR =
            new Creator<VelrizoCouponSelectedListParam>() {

                @Override
                public VelrizoCouponSelectedListParam createFromParcel(
                        Parcel inval) {

                    return new VelrizoCouponSelectedListParam(inval);
                }

                @Override
                public VelrizoCouponSelectedListParam[] newArray(int size) {

                    return new VelrizoCouponSelectedListParam[size];
                }
            };

}
