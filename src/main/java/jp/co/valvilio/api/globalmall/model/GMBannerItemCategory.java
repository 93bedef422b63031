/*
 * Holds three category id strings for a banner, read by Gson from numbered snake_case keys. The
 * same keys carry them through a Parcel inside one Bundle. GMBanner stores this object as a nested
 * Parcelable under its category key, and the object has no equality of its own.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBannerItemCategory implements Parcelable {

    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID1 = "rakuten_product_category_id1";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID2 = "rakuten_product_category_id2";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID3 = "rakuten_product_category_id3";

    /**
     * The ids are kept as strings, so a JSON number such as 100 arrives as "100". A missing key
     * leaves its field null.
     */
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1) private String rakutenProductCategoryId1;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2) private String rakutenProductCategoryId2;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3) private String rakutenProductCategoryId3;

    public GMBannerItemCategory(Parcel source) {

        // Reads the three ids from the Bundle written by writeToParcel. A key absent from the
        // Bundle gives null, not an empty string.
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        rakutenProductCategoryId1 = bundle.getString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1);
        rakutenProductCategoryId2 = bundle.getString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2);
        rakutenProductCategoryId3 = bundle.getString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The keys and order here must match the constructor, or an id comes back null after a
        // Parcel round trip.
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1, rakutenProductCategoryId1);
        bundle.putString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2, rakutenProductCategoryId2);
        bundle.putString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3, rakutenProductCategoryId3);
        dest.writeBundle(bundle);
    }

    /**
     * Passes the Parcel to the constructor and returns an array typed as GMBannerItemCategory for
     * newArray.
     */
    public static final Creator<GMBannerItemCategory> CREATOR = new Creator() {
        @Override
        public GMBannerItemCategory createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public GMBannerItemCategory[] newArrayOf(int size) {
            return new GMBannerItemCategory[size];
        }

        public GMBannerItemCategory readFromParcel(Parcel source) {
            return new GMBannerItemCategory(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
