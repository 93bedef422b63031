/*
 * Describes one variant of an item: ids, image, a free-form variation map and nested shipping
 * weight, dimension and default pricing objects. Gson maps it to and from JSON by the key
 * constants, and it is parcelled as one Bundle carrying the strings directly, the map as a
 * Serializable and the nested objects as Parcelables. Equality and hashing both use Gson's JSON
 * text, which covers the nested objects as well.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GMOrderVariant implements Parcelable {

    private static final String KEY_ITEM_VARIANT_ID = "itemVariantId";
    private static final String KEY_SKU = "sku";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_VARIATION = "variation";
    private static final String KEY_SHIPPING_WEIGHT = "shippingWeight";
    private static final String KEY_SHIPPING_DIMENSION = "shippingDimension";
    private static final String KEY_DEFAULT_PRICING = "defaultPricing";

    @SerializedName(KEY_ITEM_VARIANT_ID)
    private String itemVariantId;

    @SerializedName(KEY_SKU)
    private String sku;

    @SerializedName(KEY_IMAGE_URL)
    private String imageUrl;

    /**
     * Raw map whose contents come from the JSON; writeToParcel casts it to Serializable, so any
     * value set here must be a Serializable map or null.
     */
    @SerializedName(KEY_VARIATION)
    private Map variation;

    @SerializedName(KEY_SHIPPING_WEIGHT)
    private GMBridgeItemWeight shippingWeight;

    @SerializedName(KEY_SHIPPING_DIMENSION)
    private GMBridgeItemDimension shippingDimension;

    @SerializedName(KEY_DEFAULT_PRICING)
    private GMBridgeShopItemPricing defaultPricing;

    public static final Creator<GMOrderVariant> CREATOR = new Creator<GMOrderVariant>() {

        @Override
        public GMOrderVariant createFromParcel(Parcel source) {
            return new GMOrderVariant(source);
        }

        @Override
        public GMOrderVariant[] newArray(int size) {
            return new GMOrderVariant[size];
        }

    };

    public GMOrderVariant() {
    }

    public GMOrderVariant(Parcel parcel) {

        // The class loader lets the bundle rebuild the nested Parcelable objects of this package
        // when they are read below.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        itemVariantId = bundle.getString(KEY_ITEM_VARIANT_ID);
        sku = bundle.getString(KEY_SKU);
        imageUrl = bundle.getString(KEY_IMAGE_URL);
        // Restores the map stored with putSerializable; it is null when no map was written.
        variation = (Map) bundle.getSerializable(KEY_VARIATION);
        shippingWeight = bundle.getParcelable(KEY_SHIPPING_WEIGHT);
        shippingDimension = bundle.getParcelable(KEY_SHIPPING_DIMENSION);
        defaultPricing = bundle.getParcelable(KEY_DEFAULT_PRICING);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }

        if (otherObject == this) {
            return true;
        }

        if (!(otherObject instanceof GMOrderVariant)) {
            return false;
        }

        // Equality compares the toString of the gson.toJsonTree results for both objects.
        GMOrderVariant other = (GMOrderVariant) otherObject;
        Gson gson = new Gson();
        return gson.toJsonTree(this).toString().equals(gson.toJsonTree(other, GMOrderVariant.class).toString());
    }

    @Override
    public int hashCode() {
        // For a GMOrderVariant this is the same JSON text that equals compares, including the
        // nested objects and the variation map, so equal variants share a hash.
        return new Gson().toJsonTree(this, GMOrderVariant.class).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString(KEY_ITEM_VARIANT_ID, itemVariantId);
        bundle.putString(KEY_SKU, sku);
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        // The cast is what lets the raw map into the bundle; a map type that is not Serializable
        // would throw ClassCastException here.
        bundle.putSerializable(KEY_VARIATION, (Serializable) variation);
        bundle.putParcelable(KEY_SHIPPING_WEIGHT, shippingWeight);
        bundle.putParcelable(KEY_SHIPPING_DIMENSION, shippingDimension);
        bundle.putParcelable(KEY_DEFAULT_PRICING, defaultPricing);

        // Everything, nested objects included, goes into one bundle, which the Parcel constructor
        // reads back by the same keys.
        parcel.writeBundle(bundle);


    }
}
