/*
 * Carries one shop's shipping-method lookup: mall and shop ids plus one GMShopShippingMethod,
 * mapped by Gson through the KEY constants. writeToParcel and the Parcel constructor move the
 * three fields through a Bundle under the same keys, and the nested method is parceled by its own
 * CREATOR. equals and hashCode both cover all three fields, with hashCode delegating to
 * GMShopShippingMethod.hashCode for the nested part.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Global mall get shop shipping method result.
 */
public class GMShopShippingGetResult implements Parcelable {
    private static final String KEY_MALL_ID = "mallId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_SHIPPING_METHOD = "shippingMethod";

    @SerializedName(KEY_SHOP_ID)
    private String shopId;

    @SerializedName(KEY_MALL_ID)
    private String mallId;

    @SerializedName(KEY_SHIPPING_METHOD)
    private GMShopShippingMethod shippingMethod;

    public GMShopShippingGetResult() {
        super();
    }

    public GMShopShippingGetResult(final Parcel in) {
        // The class loader lets the Bundle find GMShopShippingMethod when it unpacks it, and a
        // missing key yields null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString(KEY_SHOP_ID);
        mallId = bundle.getString(KEY_MALL_ID);
        shippingMethod = bundle.getParcelable(KEY_SHIPPING_METHOD);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_ID, shopId);
        bundle.putString(KEY_MALL_ID, mallId);
        bundle.putParcelable(KEY_SHIPPING_METHOD, shippingMethod);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopShippingGetResult> CREATOR = new Parcelable.Creator<GMShopShippingGetResult>() {
        @Override
        public GMShopShippingGetResult createFromParcel(final Parcel in) {
            return new GMShopShippingGetResult(in);
        }

        @Override
        public GMShopShippingGetResult[] newArray(final int size) {
            return new GMShopShippingGetResult[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        // Null or other types give false. For a GMShopShippingGetResult every field is compared
        // and ANDed in, and all comparisons run even after a mismatch.
        boolean result = false;
        if (other != null) {
            if (other == this) {
                result = true;
            } else if (other instanceof GMShopShippingGetResult) {
                final GMShopShippingGetResult that = (GMShopShippingGetResult) other;
                result = true;
                result &= ModelUtils.equalsNullSafe(shopId, that.shopId);
                result &= ModelUtils.equalsNullSafe(mallId, that.mallId);
                result &= ModelUtils.equalsNullSafe(shippingMethod, that.shippingMethod);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int hash = shopId != null ? shopId.hashCode() : 0;
        hash = 31 * hash + (mallId != null ? mallId.hashCode() : 0);
        // A null shipping method adds 0. For example, shopId "a", mallId null and no method give
        // (31 * 97 + 0) * 31 + 0 = 93217.
        hash = 31 * hash + (shippingMethod != null ? shippingMethod.hashCode() : 0);
        return hash;
    }
}
