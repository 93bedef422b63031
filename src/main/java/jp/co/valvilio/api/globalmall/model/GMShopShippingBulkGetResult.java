/*
 * Carries a bulk shipping-method lookup: mall and shop ids plus an array of GMShopShippingMethod,
 * mapped by Gson from the JSON keys in the KEY constants, with the array read from the
 * "shippingMethods" key. Parceling writes the ids and the array into one Bundle under those keys,
 * and the Parcel constructor reads them back, each method travelling through its own Parcelable
 * code.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Global mall get bulk shipping methods result.
 */
public class GMShopShippingBulkGetResult implements Parcelable {
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_MALL_ID = "mallId";
    private static final String KEY_SHOP_SHIPPING_METHODS = "shippingMethods";

    @SerializedName(KEY_SHOP_ID)
    public String shopId;

    @SerializedName(KEY_MALL_ID)
    public String mallId;

    @SerializedName(KEY_SHOP_SHIPPING_METHODS)
    private GMShopShippingMethod[] shopShippingMethods;

    public GMShopShippingBulkGetResult(final Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString(KEY_SHOP_ID);
        mallId = bundle.getString(KEY_MALL_ID);
        // The bundle hands back a Parcelable[], so copy it into the typed array.
        final Parcelable[] methods = bundle.getParcelableArray(KEY_SHOP_SHIPPING_METHODS);
        // A null array stays null and an empty one becomes an empty typed array. copyOf throws
        // ArrayStoreException if any element is not a GMShopShippingMethod.
        shopShippingMethods = methods == null ? null
                : Arrays.copyOf(methods, methods.length, GMShopShippingMethod[].class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_ID, shopId);
        bundle.putString(KEY_MALL_ID, mallId);
        // The typed array is accepted where Parcelable[] is expected because Java arrays are
        // covariant.
        bundle.putParcelableArray(KEY_SHOP_SHIPPING_METHODS, shopShippingMethods);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopShippingBulkGetResult> CREATOR = new Parcelable.Creator<GMShopShippingBulkGetResult>() {
        @Override
        public GMShopShippingBulkGetResult createFromParcel(final Parcel in) {
            return new GMShopShippingBulkGetResult(in);
        }

        @Override
        public GMShopShippingBulkGetResult[] newArray(final int size) {
            return new GMShopShippingBulkGetResult[size];
        }
    };
}
