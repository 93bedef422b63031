/*
 * Holds one catalog image entry, with its placement order, alt text and URL. Gson fills it through
 * the SerializedName keys, and Android components pass it to each other as a Parcelable.
 * writeToParcel packs the three fields into a Bundle under fixed keys. The Parcel constructor,
 * reached through CREATOR, reads them back under the same keys.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * Common data object used with Velrizo Catalog API responses.
 */
public class VelrizoCatalogImage implements Parcelable, Gsonable {

    /**
     * The placement order of this image.
     */
    @SerializedName("orderBy")
    private int orderBy;

    /**
     * The alternate text of this image.
     */
    @SerializedName("imageAlt")
    private String imageAlt = "";

    /**
     * The URL of this image.
     */
    @SerializedName("imageUrl")
    private String imageUrl = "";

    /**
     * Default constructor.
     */
    public VelrizoCatalogImage() {
        super();
    }

    /**
     * Constructor.
     *
     * @param inVal parameters to construct with.
     */
    @SuppressWarnings("SyntheticAccessor")
    public VelrizoCatalogImage(Parcel inVal) {

        // The whole object is one Bundle, so this read must take exactly the block that
        // writeToParcel wrote with writeBundle.
        final Bundle extras = inVal.readBundle(getClass().getClassLoader());

        this.orderBy = extras.getInt("orderBy");
        // The empty-string initializers run before this body and are overwritten here, so a key
        // that is missing or was written as null leaves the field null, not empty.
        this.imageAlt = extras.getString("imageAlt");
        this.imageUrl = extras.getString("imageUrl");
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents() {

        // Zero, because only an int and two strings are written and no file descriptors.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel outVal, int flags) {

        final Bundle extras = new Bundle();

        extras.putInt("orderBy", this.orderBy);
        extras.putString("imageAlt", this.imageAlt);
        extras.putString("imageUrl", this.imageUrl);

        outVal.writeBundle(extras);
    }

    /**
     * CREATOR.
     */
    public static final Creator<VelrizoCatalogImage> CREATOR =
        new Creator<VelrizoCatalogImage>() {

            @Override
            public VelrizoCatalogImage createFromParcel(Parcel inval) {

                // Android finds this field by its name CREATOR, so it has to stay public, static
                // and named exactly this.
                return new VelrizoCatalogImage(inval);
            }

            @Override
            public VelrizoCatalogImage[] newArray(int size) {

                return new VelrizoCatalogImage[size];
            }
        };

}
