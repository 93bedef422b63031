/*
 * Image reference made of a URL plus a width and height, parsed by Gson and parceled through a
 * Bundle. Equality and hashing depend on the URL alone.
 */
package jp.co.valvilio.api.r360.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class R3Image implements Parcelable, Gsonable {

    @SerializedName("url")
    String url = "";

    @SerializedName("width")
    int width;

    @SerializedName("height")
    int height;

    public static final Creator<R3Image> CREATOR = new Creator<R3Image>() {
        @Override
        public R3Image createFromParcel(Parcel parcel) {
            return new R3Image(parcel);
        }

        @Override
        public R3Image[] newArray(int size) {
            return new R3Image[size];
        }
    };

    public R3Image() {
    }

    public R3Image(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        url = bundle.getString("url");
        width = bundle.getInt("width");
        height = bundle.getInt("height");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof R3Image)) {
            return false;
        }

        R3Image anotherImage = (R3Image) object;
        // Only url is compared: images at the same URL with sizes 100x50 and 200x100 count as
        // equal.
        if (!url.equals(anotherImage.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses url alone, matching equals, so equal images always share a hash.
        return url.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        // The keys must match those read in the Parcel constructor.
        bundle.putString("url", url);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        parcel.writeBundle(bundle);
    }
}
