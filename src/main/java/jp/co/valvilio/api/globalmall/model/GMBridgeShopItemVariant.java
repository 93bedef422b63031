/*
 * Holds one variant's id, SKU, default pricing and quantity, which Gson fills from the JSON keys
 * named by the KEY_ constants. The same constants key the Bundle that carries the variant across a
 * Parcel, so a renamed constant changes both the JSON name and the parcel key. Pricing and
 * quantity travel as nested Parcelables inside that Bundle, and the Creator rebuilds the variant
 * through the Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One variant of a shop item: its id, SKU, pricing and quantity.
 */
public class GMBridgeShopItemVariant implements Parcelable {

    private static final String KEY_ITEM_VARIANT_ID = "itemVariantId";
    private static final String KEY_SKU = "sku";
    private static final String KEY_DEFAULT_PRICING = "defaultPricing";
    private static final String KEY_QUANTITY = "quantity";

    @SerializedName(KEY_ITEM_VARIANT_ID)
    private String itemVariantId;

    @SerializedName(KEY_SKU)
    private String sku;

    @SerializedName(KEY_DEFAULT_PRICING)
    private GMBridgeShopItemPricing defaultPricing;

    @SerializedName(KEY_QUANTITY)
    private GMBridgeVariantQuantity quantity;

    public GMBridgeShopItemVariant() {
    }

    public GMBridgeShopItemVariant(final Parcel in) {
        // The class's own loader is given to the Bundle so that it can find the classes of the
        // nested pricing and quantity objects when it unpacks them.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        itemVariantId = bundle.getString(KEY_ITEM_VARIANT_ID);
        sku = bundle.getString(KEY_SKU);
        defaultPricing = bundle.getParcelable(KEY_DEFAULT_PRICING);
        quantity = bundle.getParcelable(KEY_QUANTITY);
    }

    public String getItemVariantId() {
        return itemVariantId;
    }

    public String getSku() {
        return sku;
    }

    public GMBridgeShopItemPricing getDefaultPricing() {
        return defaultPricing;
    }

    public GMBridgeVariantQuantity getQuantity() {
        return quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ITEM_VARIANT_ID, itemVariantId);
        bundle.putString(KEY_SKU, sku);
        // A null pricing or quantity is stored as null and read back as null.
        bundle.putParcelable(KEY_DEFAULT_PRICING, defaultPricing);
        bundle.putParcelable(KEY_QUANTITY, quantity);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeShopItemVariant> CREATOR = new Creator<GMBridgeShopItemVariant>() {
        @Override
        public GMBridgeShopItemVariant createFromParcel(Parcel source) {
            return new GMBridgeShopItemVariant(source);
        }

        @Override
        public GMBridgeShopItemVariant[] newArray(int size) {
            return new GMBridgeShopItemVariant[size];
        }
    };
}
