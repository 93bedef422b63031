/*
 * Holds pricing for a shop item: a currency code, three prices kept as strings, and an integer
 * minimum volume, all filled by Gson from the JSON names in @SerializedName. It travels between
 * Android components as a Parcelable by writing all five fields into one Bundle under those names
 * and reading them back in the Parcel constructor behind CREATOR. Prices stay text, so "100" and
 * "100.00" count as different values in equals and hashCode. When the JSON has no volumeMinimum,
 * the field keeps Java's default of 0.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeShopItemPricing implements Parcelable {
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_LIST_PRICE = "listPrice";
    private static final String KEY_PRICE = "price";
    private static final String KEY_ORIGINAL_PRICE = "originalPrice";
    private static final String KEY_VOLUME_MINIMUM = "volumeMinimum";

    @SerializedName(KEY_CURRENCY_CODE)
    private String currencyCode;

    @SerializedName(KEY_LIST_PRICE)
    private String listPrice;

    @SerializedName(KEY_PRICE)
    private String price;

    @SerializedName(KEY_ORIGINAL_PRICE)
    private String originalPrice;

    @SerializedName(KEY_VOLUME_MINIMUM)
    private int volumeMinimum;

    public GMBridgeShopItemPricing() {

    }

    public GMBridgeShopItemPricing(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        currencyCode = bundle.getString(KEY_CURRENCY_CODE);
        listPrice = bundle.getString(KEY_LIST_PRICE);
        price = bundle.getString(KEY_PRICE);
        originalPrice = bundle.getString(KEY_ORIGINAL_PRICE);
        // getInt returns 0 when the key is missing, which matches the field's own default.
        volumeMinimum = bundle.getInt(KEY_VOLUME_MINIMUM);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {
        boolean result = false;
        if (object == null) {
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeShopItemPricing) {
            GMBridgeShopItemPricing other = (GMBridgeShopItemPricing) object;
            // Every comparison runs because & does not short-circuit; volumeMinimum is compared
            // with == as a primitive while the strings go through ModelUtils.equalsNullSafe.
            result = ModelUtils.equalsNullSafe(currencyCode, other.currencyCode)
                    & ModelUtils.equalsNullSafe(listPrice, other.listPrice)
                    & ModelUtils.equalsNullSafe(price, other.price)
                    & (volumeMinimum == other.volumeMinimum)
                    & ModelUtils.equalsNullSafe(originalPrice, other.originalPrice);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // volumeMinimum is boxed to an Integer whose hash is its own value; with all strings null
        // and volumeMinimum 2, the steps go 1, 31, 961, 29791, then 29791*31+2 = 923523, then
        // 923523*31 = 28629213.
        return Arrays.hashCode(new Object[] {currencyCode, listPrice, price, volumeMinimum, originalPrice});
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CURRENCY_CODE, currencyCode);
        bundle.putString(KEY_LIST_PRICE, listPrice);
        bundle.putString(KEY_PRICE, price);
        bundle.putString(KEY_ORIGINAL_PRICE, originalPrice);
        // Stored with putInt rather than putString, so it must be read back with getInt to keep
        // the value.
        bundle.putInt(KEY_VOLUME_MINIMUM, volumeMinimum);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeShopItemPricing> CREATOR = new Creator<GMBridgeShopItemPricing>() {
        public GMBridgeShopItemPricing createFromParcel(final Parcel source) {
            return new GMBridgeShopItemPricing(source);
        }

        public GMBridgeShopItemPricing[] newArray(final int size) {
            return new GMBridgeShopItemPricing[size];
        }
    };
}
