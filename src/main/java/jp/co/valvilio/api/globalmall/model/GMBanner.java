/*
 * A banner model with nine fields that Gson fills from the JSON keys in its KEY_ constants, and
 * that moves through Parcels as one Bundle. BANNER_TYPE_PRODUCT and BANNER_TYPE_SEARCH are public
 * constants for comparing against type. The filter and category are themselves Parcelables, so
 * their own Bundles are nested inside this one. There is no equals override, so two banners are
 * equal only when they are the same object. The only constructor reads a Parcel, and Gson creates
 * instances without calling it.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBanner implements Parcelable {

    public static final String BANNER_TYPE_PRODUCT = "product";
    public static final String BANNER_TYPE_SEARCH = "search";

    private static final String KEY_TYPE ="type";
    private static final String KEY_BASE_SKU = "baseSKU";
    private static final String KEY_SHOP_URL = "shopUrl";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_SORT_BY = "sortby";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_RESOURCE_URL = "resourceUrl";

    /**
     * The JSON key for sortBy is the all-lowercase "sortby". A reply that uses "sortBy" would
     * leave the field null.
     */
    @SerializedName(KEY_TYPE) private String type;
    @SerializedName(KEY_BASE_SKU) private String baseSKU;
    @SerializedName(KEY_SHOP_URL) private String shopUrl;
    @SerializedName(KEY_KEYWORD) private String keyword;
    @SerializedName(KEY_IMAGE_URL) private String imageUrl;
    @SerializedName(KEY_FILTER) private GMBannerItemFilter filter;
    @SerializedName(KEY_SORT_BY) private String sortBy;
    @SerializedName(KEY_CATEGORY) private GMBannerItemCategory category;
    @SerializedName(KEY_RESOURCE_URL) private String resourceUrl;

    public GMBanner(Parcel source) {

        // The class loader is needed so that getParcelable can rebuild the nested
        // GMBannerItemFilter and GMBannerItemCategory. If either was written as null, it reads
        // back as null.
        final Bundle bundle = source.readBundle(getClass().getClassLoader());
        type = bundle.getString(KEY_TYPE);
        baseSKU = bundle.getString(KEY_BASE_SKU);
        shopUrl = bundle.getString(KEY_SHOP_URL);
        keyword = bundle.getString(KEY_KEYWORD);
        imageUrl = bundle.getString(KEY_IMAGE_URL);
        filter = bundle.getParcelable(KEY_FILTER);
        sortBy = bundle.getString(KEY_SORT_BY);
        category = bundle.getParcelable(KEY_CATEGORY);
        resourceUrl = bundle.getString(KEY_RESOURCE_URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each key written here must be read in the Parcel constructor. A new field needs a put
        // here, a matching get there, and a SerializedName key, or it is lost on the Parcel round
        // trip.
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_BASE_SKU, baseSKU);
        bundle.putString(KEY_SHOP_URL, shopUrl);
        bundle.putString(KEY_KEYWORD, keyword);
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        bundle.putParcelable(KEY_FILTER, filter);
        bundle.putString(KEY_SORT_BY, sortBy);
        bundle.putParcelable(KEY_CATEGORY, category);
        bundle.putString(KEY_RESOURCE_URL, resourceUrl);
        dest.writeBundle(bundle);
    }

    /**
     * createFromParcel goes through readFromParcel to the Parcel constructor, and newArray returns
     * a GMBanner array of the requested size.
     */
    public static final Creator<GMBanner> CREATOR = new Creator() {
        @Override
        public GMBanner createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public GMBanner[] newArrayOf(int size) {
            return new GMBanner[size];
        }

        public GMBanner readFromParcel(Parcel source) {
            return new GMBanner(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
