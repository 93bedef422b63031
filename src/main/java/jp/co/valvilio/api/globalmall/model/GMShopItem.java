/*
 * Holds one shop item as Gson reads it from JSON, and carries it between Android components as a
 * Parcelable. Each KEY_ constant serves as both the JSON name and the Bundle key. writeToParcel
 * packs every field into one Bundle, and the Parcel constructor, reached through CREATOR, reads
 * each field back under the same key. Nested objects and arrays travel as Parcelables, and arrays
 * are rebuilt with their element class on the way back in. equals and hashCode give value equality
 * over most of the fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopItem implements Parcelable {

    private static final String TAG = GMShopItem.class.getSimpleName();

    /**
     * Renaming a key changes the JSON name Gson expects. Parcel write and read stay in step
     * because both use the same constant.
     */
    private static final String KEY_ITEM_ID = "itemId";
    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_BASE_SKU = "baseSku";
    private static final String KEY_NAME = "name";
    private static final String KEY_TAGLINE = "tagline";
    /**
     * The JSON and Bundle name descriptionHtml differs from the field name description.
     */
    private static final String KEY_DESCRIPTION = "descriptionHtml";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_LABELS = "labels";
    private static final String KEY_IS_ADULT_ONLY = "isAdultOnly";
    private static final String KEY_IS_GIFT_WRAPPABLE = "isGiftWrappable";
    private static final String KEY_IS_FREE_SHIPPING = "isFreeShipping";
    private static final String KEY_IS_INVENTORY_HIDDEN = "isInventoryHidden";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_SEARCHABLE_START_TIME = "searchableStartTime";
    private static final String KEY_SHOP_SHIPPING_METHODS = "shopShippingMethods";
    private static final String KEY_SHOP_PAYMENT_METHODS = "shopPaymentMethods";
    private static final String KEY_RAKUTEN_CATEGORY_ID = "rakutenCategoryId";
    private static final String KEY_SHOP_CATEGORIES = "shopCategories";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_VARIANT_LABELS = "variantLabels";
    private static final String KEY_VARIANTS = "variants";
    private static final String KEY_LAST_MODIFIED = "lastModified";
    private static final String KEY_CAMPAIGNS = "campaigns";
    private static final String KEY_VIDEO_URL = "videoUrl";

    @SerializedName(KEY_ITEM_ID)
    private String itemId;
    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;
    @SerializedName(KEY_SHOP_ID)
    private String shopId;
    @SerializedName(KEY_BASE_SKU)
    private String baseSku;
    @SerializedName(KEY_NAME)
    private String name;
    @SerializedName(KEY_TAGLINE)
    private String tagline;
    @SerializedName(KEY_DESCRIPTION)
    private String description;
    @SerializedName(KEY_BRAND)
    private String brand;
    @SerializedName(KEY_IS_ADULT_ONLY)
    private boolean isAdultOnly;
    @SerializedName(KEY_IS_GIFT_WRAPPABLE)
    private boolean isGiftWrappable;
    @SerializedName(KEY_IS_FREE_SHIPPING)
    private boolean isFreeShipping;
    @SerializedName(KEY_IS_INVENTORY_HIDDEN)
    private boolean isInventoryHidden;
    @SerializedName(KEY_DURATION)
    private GMBridgeItemDuration duration;
    @SerializedName(KEY_SEARCHABLE_START_TIME)
    private String searchableStartTime;
    @SerializedName(KEY_SHOP_SHIPPING_METHODS)
    private GMBridgeShopShippingMethod[] shopShippingMethods;
    @SerializedName(KEY_SHOP_PAYMENT_METHODS)
    private GMBridgeShopPaymentMethod[] shopPaymentMethods;
    @SerializedName(KEY_RAKUTEN_CATEGORY_ID)
    private int rakutenCategoryId;
    @SerializedName(KEY_SHOP_CATEGORIES)
    private GMBridgeShopCategory[] shopCategories;
    @SerializedName(KEY_IMAGES)
    private GMBridgeItemImage[] images;
    @SerializedName(KEY_VARIANT_LABELS)
    private String[] variantLabels;
    @SerializedName(KEY_VARIANTS)
    private GMBridgeShopItemVariant[] variants;
    @SerializedName(KEY_LAST_MODIFIED)
    private String lastModified;
    @SerializedName(KEY_CAMPAIGNS)
    private GMBridgeCampaign[] campaigns;
    /**
     * This is an ArrayList, not an array, because Bundle.putParcelableArrayList and
     * getParcelableArrayList work only with ArrayList.
     */
    @SerializedName(KEY_LABELS)
    private ArrayList<GMLabel> labels;
    @SerializedName(KEY_VIDEO_URL)
    private String videoUrl;

    /**
     * Gson can create instances through this no-argument constructor before filling fields from
     * JSON. Fields missing from the JSON keep Java defaults: null, false or 0.
     */
    public GMShopItem() {
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild items, and
     * arrays of items, from a Parcel.
     */
    public static final Parcelable.Creator<GMShopItem> CREATOR = new Parcelable.Creator<GMShopItem>() {
        @Override
        public GMShopItem createFromParcel(Parcel source) {
            return new GMShopItem(source);
        }

        @Override
        public GMShopItem[] newArray(int size) {
            return new GMShopItem[size];
        }
    };

    /**
     * Reads the single Bundle that writeToParcel wrote. The class loader is passed so the Bundle
     * can unmarshal the nested model Parcelables. A key absent from the Bundle yields null for
     * objects and false or 0 for primitives, the same values a freshly constructed item has.
     */
    public GMShopItem(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.itemId = bundle.getString(KEY_ITEM_ID);
        this.merchantId = bundle.getString(KEY_MERCHANT_ID);
        this.shopId = bundle.getString(KEY_SHOP_ID);
        this.baseSku = bundle.getString(KEY_BASE_SKU);
        this.name = bundle.getString(KEY_NAME);
        this.tagline = bundle.getString(KEY_TAGLINE);
        this.description = bundle.getString(KEY_DESCRIPTION);
        this.brand = bundle.getString(KEY_BRAND);
        this.isAdultOnly = bundle.getBoolean(KEY_IS_ADULT_ONLY);
        this.isGiftWrappable = bundle.getBoolean(KEY_IS_GIFT_WRAPPABLE);
        this.isFreeShipping = bundle.getBoolean(KEY_IS_FREE_SHIPPING);
        this.isInventoryHidden = bundle.getBoolean(KEY_IS_INVENTORY_HIDDEN);
        this.duration = bundle.getParcelable(KEY_DURATION);
        this.searchableStartTime = bundle.getString(KEY_SEARCHABLE_START_TIME);
        // getParcelableArray returns a Parcelable[], which cannot be cast to a typed array. Each
        // array is therefore passed with its element class to ModelUtils.copyParcelableArray to
        // obtain the typed field.
        this.shopShippingMethods = ModelUtils.copyParcelableArray(GMBridgeShopShippingMethod.class,
                bundle.getParcelableArray(KEY_SHOP_SHIPPING_METHODS));
        this.shopPaymentMethods = ModelUtils.copyParcelableArray(GMBridgeShopPaymentMethod.class,
                bundle.getParcelableArray(KEY_SHOP_PAYMENT_METHODS));
        this.rakutenCategoryId = bundle.getInt(KEY_RAKUTEN_CATEGORY_ID);
        this.shopCategories = ModelUtils.copyParcelableArray(GMBridgeShopCategory.class,
                bundle.getParcelableArray(KEY_SHOP_CATEGORIES));
        this.images = ModelUtils.copyParcelableArray(GMBridgeItemImage.class,
                bundle.getParcelableArray(KEY_IMAGES));
        this.variantLabels = bundle.getStringArray(KEY_VARIANT_LABELS);
        this.variants = ModelUtils.copyParcelableArray(GMBridgeShopItemVariant.class,
                bundle.getParcelableArray(KEY_VARIANTS));
        this.lastModified = bundle.getString(KEY_LAST_MODIFIED);
        this.campaigns = ModelUtils.copyParcelableArray(GMBridgeCampaign.class,
                bundle.getParcelableArray(KEY_CAMPAIGNS));
        // The list needs no copy, because its type parameter is erased and the returned ArrayList
        // is assigned directly.
        this.labels = bundle.getParcelableArrayList(KEY_LABELS);
        this.videoUrl = bundle.getString(KEY_VIDEO_URL);
    }

    /**
     * Returns 0 because nothing written needs special marshalling flags such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns false for null or a non-GMShopItem object and true for the same instance. For other
     * items it ANDs together comparisons of the scalar fields, duration and the arrays. labels is
     * not part of the comparison.
     */
    @Override
    public boolean equals(Object object) {
        boolean eq = false;
        if (object != null) {
            if (object == this) {
                eq = true;

            } else if (object instanceof GMShopItem) {
                GMShopItem other = (GMShopItem) object;
                // eq starts from the itemId match, and each later check only ANDs into it. One
                // mismatch therefore makes the result false, but the remaining checks still run
                // unless a length mismatch returns early.
                eq = ModelUtils.equalsNullSafe(itemId, other.itemId);

                // An array is compared element by element only when both sides are non-null. If
                // either side is null, that array is left out. For example, an item with two
                // images equals an otherwise identical item whose images is null.
                if (shopShippingMethods != null && other.shopShippingMethods != null) {
                    int count = shopShippingMethods.length;
                    // Differing lengths end the comparison at once with false, before any later
                    // field is checked.
                    if (count != other.shopShippingMethods.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(shopShippingMethods[i], other.shopShippingMethods[i]);
                    }
                }

                if (shopPaymentMethods != null && other.shopPaymentMethods != null) {
                    int count = shopPaymentMethods.length;
                    if (count != other.shopPaymentMethods.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(shopPaymentMethods[i], other.shopPaymentMethods[i]);
                    }
                }

                eq &= rakutenCategoryId == other.rakutenCategoryId;

                if (shopCategories != null && other.shopCategories != null) {
                    int count = shopCategories.length;
                    if (count != other.shopCategories.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(shopCategories[i], other.shopCategories[i]);
                    }
                }

                if (images != null && other.images != null) {
                    int count = images.length;
                    if (count != other.images.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(images[i], other.images[i]);
                    }
                }

                // variantLabels follows the same rule as the model arrays: it is compared only
                // when both sides are present.
                if (variantLabels != null && other.variantLabels != null) {
                    int count = variantLabels.length;
                    if (count != other.variantLabels.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(variantLabels[i], other.variantLabels[i]);
                    }
                }

                if (variants != null && other.variants != null) {
                    int count = variants.length;
                    if (count != other.variants.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(variants[i], other.variants[i]);
                    }
                }

                eq &= ModelUtils.equalsNullSafe(lastModified, other.lastModified);

                if (campaigns != null && other.campaigns != null) {
                    int count = campaigns.length;
                    if (count != other.campaigns.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(campaigns[i], other.campaigns[i]);
                    }
                }

                // The remaining scalar fields are checked after the arrays. The order has no
                // effect on the result, only on how much work runs before the return.
                eq &= ModelUtils.equalsNullSafe(merchantId, other.merchantId);
                eq &= ModelUtils.equalsNullSafe(shopId, other.shopId);
                eq &= ModelUtils.equalsNullSafe(baseSku, other.baseSku);
                eq &= ModelUtils.equalsNullSafe(name, other.name);
                eq &= ModelUtils.equalsNullSafe(tagline, other.tagline);
                eq &= ModelUtils.equalsNullSafe(description, other.description);
                eq &= ModelUtils.equalsNullSafe(brand, other.brand);
                eq &= isAdultOnly == other.isAdultOnly;
                eq &= isGiftWrappable == other.isGiftWrappable;
                eq &= isFreeShipping == other.isFreeShipping;
                eq &= isInventoryHidden == other.isInventoryHidden;
                eq &= ModelUtils.equalsNullSafe(duration, other.duration);
                eq &= ModelUtils.equalsNullSafe(searchableStartTime, other.searchableStartTime);
                eq &= ModelUtils.equalsNullSafe(videoUrl, other.videoUrl);
            }
        }
        return eq;
    }

    /**
     * Uses only fields that equals always compares, so equal items share a hash code.
     */
    @Override
    public int hashCode() {
        // The booleans and the int are autoboxed into the array. Arrays.hashCode combines element
        // hashes in order, so swapping two field values changes the result.
        return Arrays.hashCode(new Object[] {
                itemId, merchantId, shopId, baseSku, name, tagline, description, brand,
                isAdultOnly, isGiftWrappable, isFreeShipping, isInventoryHidden,
                searchableStartTime, rakutenCategoryId, lastModified, videoUrl
        });
    }

    @Override
    public String toString() {
        // Joins the eight text fields with "& ". A null field appears as the text null, so an item
        // with only itemId "a" prints as "a& null& null& null& null& null& null& null".
        StringBuilder builder = new StringBuilder();
        builder.append(itemId).append("& ")
                .append(merchantId).append("& ")
                .append(shopId).append("& ")
                .append(baseSku).append("& ")
                .append(name).append("& ")
                .append(tagline).append("& ")
                .append(description).append("& ")
                .append(brand);
        return builder.toString();
    }


    /**
     * Everything goes into one Bundle written as a single value. The Parcel constructor looks each
     * field up by key, so the order of put calls here need not match its order of get calls. Null
     * strings and arrays are stored as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ITEM_ID, this.itemId);
        bundle.putString(KEY_MERCHANT_ID, this.merchantId);
        bundle.putString(KEY_SHOP_ID, this.shopId);
        bundle.putString(KEY_BASE_SKU, this.baseSku);
        bundle.putString(KEY_NAME, this.name);
        bundle.putString(KEY_TAGLINE, this.tagline);
        bundle.putString(KEY_DESCRIPTION, this.description);
        bundle.putString(KEY_BRAND, this.brand);
        bundle.putBoolean(KEY_IS_ADULT_ONLY, this.isAdultOnly);
        bundle.putBoolean(KEY_IS_GIFT_WRAPPABLE, this.isGiftWrappable);
        bundle.putBoolean(KEY_IS_FREE_SHIPPING, this.isFreeShipping);
        bundle.putBoolean(KEY_IS_INVENTORY_HIDDEN, this.isInventoryHidden);
        bundle.putParcelable(KEY_DURATION, this.duration);
        bundle.putString(KEY_SEARCHABLE_START_TIME, this.searchableStartTime);
        bundle.putParcelableArray(KEY_SHOP_SHIPPING_METHODS, this.shopShippingMethods);
        bundle.putParcelableArray(KEY_SHOP_PAYMENT_METHODS, this.shopPaymentMethods);
        bundle.putInt(KEY_RAKUTEN_CATEGORY_ID, this.rakutenCategoryId);
        bundle.putParcelableArray(KEY_SHOP_CATEGORIES, this.shopCategories);
        bundle.putParcelableArray(KEY_IMAGES, this.images);
        bundle.putStringArray(KEY_VARIANT_LABELS, this.variantLabels);
        bundle.putParcelableArray(KEY_VARIANTS, this.variants);
        bundle.putString(KEY_LAST_MODIFIED, this.lastModified);
        bundle.putParcelableArray(KEY_CAMPAIGNS, this.campaigns);
        bundle.putParcelableArrayList(KEY_LABELS, this.labels);
        bundle.putString(KEY_VIDEO_URL, this.videoUrl);
        dest.writeBundle(bundle);
    }
}
