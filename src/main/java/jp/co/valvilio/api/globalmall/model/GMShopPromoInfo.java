/*
 * Holds a shop's promotion text as a plain content string plus a MultiLang variant, filled by Gson
 * from the keys in the KEY constants. The same constants key the Bundle that writeToParcel writes
 * and the Parcel constructor reads, and CREATOR rebuilds instances for Android. equals is not
 * overridden, so instances compare by identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Global mall shop promotion info.
 */
public class GMShopPromoInfo implements Parcelable {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_MULTILANG = "contentMultiLang";

    @SerializedName(KEY_CONTENT)
    private String content;

    @SerializedName(KEY_CONTENT_MULTILANG)
    private MultiLang contentMultiLang;

    public GMShopPromoInfo() {
        super();
    }

    /**
     * Rebuilds the fields from the Bundle written by writeToParcel. A missing key reads back as null.
     */
    public GMShopPromoInfo(final Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        content = bundle.getString(KEY_CONTENT);
        contentMultiLang = bundle.getParcelable(KEY_CONTENT_MULTILANG);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Putting a null field stores a null entry, which the constructor reads back as null.
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putParcelable(KEY_CONTENT_MULTILANG, contentMultiLang);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPromoInfo> CREATOR = new Parcelable.Creator<GMShopPromoInfo>() {
        @Override
        public GMShopPromoInfo createFromParcel(final Parcel in) {
            return new GMShopPromoInfo(in);
        }

        @Override
        public GMShopPromoInfo[] newArray(final int size) {
            return new GMShopPromoInfo[size];
        }
    };
}
