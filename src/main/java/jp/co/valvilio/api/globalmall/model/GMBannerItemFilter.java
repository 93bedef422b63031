/*
 * Holds a banner's item filter, a minimum and maximum price plus free-shipping, in-stock and
 * on-sale flags, all as strings in the form Gson reads them. The values are parceled in one Bundle
 * under the same keys, and GMBanner nests the object under its filter key. Four of the keys are
 * snake_case, while onSale uses the camelCase "onSale".
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMBannerItemFilter implements Parcelable {

    private static final String KEY_PRICE_MIN = "price_min";
    private static final String KEY_PRICE_MAX = "price_max";
    private static final String KEY_FREE_SHIPPING = "is_free_shipping";
    private static final String KEY_INVENTORY_EXISTS = "is_inventory_exist";
    private static final String KEY_ON_SALE = "onSale";

    /**
     * Gson turns a JSON number or boolean into its text for a String field: price_min 1500 becomes
     * "1500", and is_free_shipping true becomes "true". No parsing or range check happens here, so
     * a minimum above the maximum passes through unchanged.
     */
    @SerializedName(KEY_PRICE_MIN) private String priceMin;
    @SerializedName(KEY_PRICE_MAX) private String priceMax;
    @SerializedName(KEY_FREE_SHIPPING) private String isFreeShipping;
    @SerializedName(KEY_INVENTORY_EXISTS) private String isInventoryExists;
    @SerializedName(KEY_ON_SALE) private String onSale;

    public GMBannerItemFilter(Parcel source) {
        // Reads each key written by writeToParcel. A key absent from the Bundle leaves its flag or
        // price null, which differs from "false" or "0".
        final Bundle bundle = source.readBundle(getClass().getClassLoader());

        priceMin = bundle.getString(KEY_PRICE_MIN);
        priceMax = bundle.getString(KEY_PRICE_MAX);
        isFreeShipping = bundle.getString(KEY_FREE_SHIPPING);
        isInventoryExists = bundle.getString(KEY_INVENTORY_EXISTS);
        onSale = bundle.getString(KEY_ON_SALE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Key names must stay identical to the constructor's, or the values are dropped on the
        // Parcel round trip.
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_PRICE_MIN, priceMin);
        bundle.putString(KEY_PRICE_MAX, priceMax);
        bundle.putString(KEY_FREE_SHIPPING, isFreeShipping);
        bundle.putString(KEY_INVENTORY_EXISTS, isInventoryExists);
        bundle.putString(KEY_ON_SALE, onSale);
        dest.writeBundle(bundle);
    }

    /**
     * Delegates to the Parcel constructor and returns a typed array from newArray.
     */
    public static final Creator<GMBannerItemFilter> CREATOR = new Creator() {
        @Override
        public GMBannerItemFilter createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public GMBannerItemFilter[] newArrayOf(int size) {
            return new GMBannerItemFilter[size];
        }

        public GMBannerItemFilter readFromParcel(Parcel source) {
            return new GMBannerItemFilter(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };
}
