/*
 * Holds one banner's link, image URL, tracking id, update time and external-browser flag, which
 * Gson fills from the JSON keys named by the TAG constants. For Parcel transport, writeToParcel
 * packs every field into one Bundle under those same TAG keys, and the Parcel constructor reads
 * them back. Both sides must therefore agree on keys and on value types.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * The data model to hold Velrizo banner information.
 */
public class VelrizoBanner implements Parcelable, Gsonable {
    public static final String TAG_URL = "url";
    public static final String TAG_IMAGE_URL = "img";
    public static final String TAG_LAST_UPDATED = "last_updated_utc";
    public static final String TAG_SITE_CATALYST = "scid";
    public static final String TAG_USE_EXTERNAL_BROWSER = "openInExternalBrowser";

    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static final Parcelable.Creator<VelrizoBanner> CREATOR = new Parcelable
            .Creator<VelrizoBanner>() {
        public VelrizoBanner createFromParcel(Parcel in) {
            return new VelrizoBanner(in);
        }

        public VelrizoBanner[] newArray(int size) {
            return new VelrizoBanner[size];
        }
    };

    @SerializedName(TAG_IMAGE_URL)
    String mImageUrl;

    @SerializedName(TAG_LAST_UPDATED)
    Date mLastUpdated;

    @SerializedName(TAG_SITE_CATALYST)
    String mScTrackingLink;

    @SerializedName(TAG_URL)
    String mUrl;

    @SerializedName(TAG_USE_EXTERNAL_BROWSER)
    boolean mIsForExternalBrowser = false;

    /**
     * An empty property constructor.
     */
    public VelrizoBanner() {}

    /**
     * Constructs a new instance based on parcel.
     *
     * @param in The parcel object
     */
    public VelrizoBanner(Parcel in) {
        // Reads the single Bundle written by writeToParcel. A missing key yields null for strings
        // and false for the flag.
        final Bundle bundle = in.readBundle();
        this.mUrl = bundle.getString(TAG_URL);
        this.mImageUrl = bundle.getString(TAG_IMAGE_URL);
        this.mScTrackingLink = bundle.getString(TAG_SITE_CATALYST);
        this.mIsForExternalBrowser = bundle.getBoolean(TAG_USE_EXTERNAL_BROWSER);
        // The Date was stored with putSerializable, so it comes back through getSerializable and
        // needs this cast; a null written value reads back as null.
        this.mLastUpdated = (Date) bundle.getSerializable(TAG_LAST_UPDATED);
    }

    /**
     * Sets the date of the last update.
     *
     * @param lastUpdated The date of the last updated time
     */
    public void setLastUpdated(final Date lastUpdated) {
        this.mLastUpdated = lastUpdated;
    }

    @Override
    public int describeContents() {
        // Only plain values are written, with no file descriptors, so there are no special
        // contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These keys must match the ones read in the Parcel constructor. The order of the puts
        // does not matter, because a Bundle is looked up by key.
        final Bundle bundle = new Bundle();
        bundle.putString(TAG_URL, mUrl);
        bundle.putString(TAG_IMAGE_URL, mImageUrl);
        bundle.putString(TAG_SITE_CATALYST, mScTrackingLink);
        bundle.putBoolean(TAG_USE_EXTERNAL_BROWSER, mIsForExternalBrowser);
        bundle.putSerializable(TAG_LAST_UPDATED, mLastUpdated);
        dest.writeBundle(bundle);
    }
}
