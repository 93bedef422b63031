/*
 * Holds a name and URL pair, which a coupon entry uses for both its item and its shop. Gson fills
 * the two strings by SerializedName. writeToParcel and the Parcel constructor pass them through a
 * Bundle under the keys name and url.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Velrizo API Coupon Selected List result url data.
 */
public class VelrizoCouponSelectedListResponseUrlEntry
        implements Parcelable, Gsonable {

    /** Name. */
    @SerializedName("name")
    private String name;

    /** URL. */
    @SerializedName("url")
    private String url;

    /**
     * Default constructor.
     */
    public VelrizoCouponSelectedListResponseUrlEntry() {

        super();
    }

    /**
     * Parcelable constructor.
     *
     * @param inval The parcel to construct from.
     */
    public VelrizoCouponSelectedListResponseUrlEntry(Parcel inval) {

        final Bundle extras = inval.readBundle(getClass().getClassLoader());

        // Either string comes back null if it was null when written.
        this.name = extras.getString("name");
        this.url = extras.getString("url");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        // Zero: only strings are written, no file descriptors.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outval, int flags) {

        final Bundle extras = new Bundle();

        extras.putString("name", this.name);
        extras.putString("url", this.url);

        // The Parcel constructor reads this single Bundle with readBundle, so the writer and the
        // reader must stay paired.
        outval.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCouponSelectedListResponseUrlEntry>
            CREATOR = new Creator<VelrizoCouponSelectedListResponseUrlEntry>() {

                @Override
                public VelrizoCouponSelectedListResponseUrlEntry createFromParcel(
                        Parcel inval) {

                    return new VelrizoCouponSelectedListResponseUrlEntry(inval);
                }

                @Override
                public VelrizoCouponSelectedListResponseUrlEntry[] newArray(
                        int size) {

                    return new VelrizoCouponSelectedListResponseUrlEntry[size];
                }
            };

}
