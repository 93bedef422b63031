/*
 * Carries a shop's payment-method lookup result: mall and shop ids plus one GMShopPaymentMethod,
 * filled by Gson from the keys in the KEY constants. Parceling wraps all three fields in a Bundle
 * keyed by those same constants, and the Parcel constructor reads them back by key. The nested
 * method travels through its own writeToParcel and CREATOR. equals compares all three fields,
 * while hashCode uses only the two ids.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Global mall get shop payment method result.
 */
public class GMShopPaymentGetResult implements Parcelable {

    private static final String KEY_MALL_ID = "mallId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_PAYMENT_METHOD = "paymentMethod";

    @SerializedName(KEY_SHOP_ID)
    private String shopId;

    @SerializedName(KEY_MALL_ID)
    private String mallId;

    @SerializedName(KEY_PAYMENT_METHOD)
    private GMShopPaymentMethod paymentMethod;

    public GMShopPaymentGetResult() {
        super();
    }

    public GMShopPaymentGetResult(final Parcel in) {
        // A key absent from the bundle reads back as null, and the class loader lets the bundle
        // resolve GMShopPaymentMethod when unpacking it.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString(KEY_SHOP_ID);
        mallId = bundle.getString(KEY_MALL_ID);
        paymentMethod = bundle.getParcelable(KEY_PAYMENT_METHOD);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_ID, shopId);
        bundle.putString(KEY_MALL_ID, mallId);
        bundle.putParcelable(KEY_PAYMENT_METHOD, paymentMethod);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopPaymentGetResult> CREATOR = new Parcelable.Creator<GMShopPaymentGetResult>() {
        @Override
        public GMShopPaymentGetResult createFromParcel(final Parcel in) {
            return new GMShopPaymentGetResult(in);
        }

        @Override
        public GMShopPaymentGetResult[] newArray(final int size) {
            return new GMShopPaymentGetResult[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        // Starts false so that null and other types are unequal. Because &= does not
        // short-circuit, every field comparison still runs after a mismatch.
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else if (other instanceof GMShopPaymentGetResult) {
                final GMShopPaymentGetResult that = (GMShopPaymentGetResult) other;
                result = true;
                result &= ModelUtils.equalsNullSafe(shopId, that.shopId);
                result &= ModelUtils.equalsNullSafe(mallId, that.mallId);
                result &= ModelUtils.equalsNullSafe(paymentMethod, that.paymentMethod);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Only the String fields are hashed. Objects that are equal always have equal ids, so
        // equal objects always get the same hash.
        int result = shopId != null ? shopId.hashCode() : 0;
        // Example: shopId "a" (hash 97) and mallId null give 31 * 97 + 0 = 3007.
        result = 31 * result + (mallId != null ? mallId.hashCode() : 0);
        return result;
    }
}
