/*
 * Holds the system id and access key sent as the auth part of a selected-coupon-list request; Gson
 * maps them through the SerializedName keys. writeToParcel stores both strings in one Bundle, and
 * the Parcel constructor, reached through CREATOR, reads them back under the same keys. This is
 * how the object travels nested inside the request parameters under their auth key.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo Coupon Selected List request authentication data.
 */
public class VelrizoCouponSelectedListRequestAuth
        implements Parcelable, Gsonable {

    /**
     * System ID used to identify the application.
     */
    @SerializedName("systemId")
    private String systemId;

    /**
     * Access key used to validate the application.
     */
    @SerializedName("accessKey")
    private String accessKey;

    /**
     * Default constructor for de-serialization.
     */
    public VelrizoCouponSelectedListRequestAuth() {

        super();
    }

    /**
     * Constructor.
     *
     * @param inval Input parcel.
     */
    @SuppressWarnings("SyntheticAccessor")
    public VelrizoCouponSelectedListRequestAuth(Parcel inval) {

        // The Bundle is read whole, and a key that was missing or written as null comes back as
        // null.
        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        this.systemId = extras.getString("systemId");
        this.accessKey = extras.getString("accessKey");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        // Zero, since only two strings are written and no file descriptors.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outval, int flags) {

        final Bundle extras = new Bundle();

        extras.putString("systemId", this.systemId);
        extras.putString("accessKey", this.accessKey);

        // Both keys must match the ones read in the Parcel constructor, because values are looked
        // up by key and not by position.
        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListRequestAuth> CREATOR =
            new Creator<VelrizoCouponSelectedListRequestAuth>() {

                @Override
                public VelrizoCouponSelectedListRequestAuth createFromParcel(
                        Parcel inval) {

                    return new VelrizoCouponSelectedListRequestAuth(inval);
                }

                @Override
                public VelrizoCouponSelectedListRequestAuth[] newArray(
                        int size) {

                    return new VelrizoCouponSelectedListRequestAuth[size];
                }
            };

}
