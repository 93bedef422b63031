/*
 * Holds the details of one item, all as strings: ids, SKU, name, HTML description, brand, shipping
 * flag, start and end times, category, image data and last-modified stamp. Gson fills the fields
 * by their @SerializedName keys, and setters let callers fill or change most of them by hand.
 * Every field travels through one Bundle under its JSON key, and equality and hashing compare the
 * Gson JSON form.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItemGetResult implements Parcelable {

    private static final String KEY_ITEM_ID="itemId";
    private static final String KEY_MERCHANT_ID="merchantId";
    private static final String KEY_BASE_SKU="baseSku";
    private static final String KEY_NAME="name";
    private static final String KEY_DESCRIPTION_HTML="descriptionHtml";
    private static final String KEY_BRAND="brand";
    private static final String KEY_IS_FREE_SHIPPING="isFreeShipping";
    private static final String KEY_SEARCHABLE_START_TIME="searchableStartTime";
    private static final String KEY_SHIPPING_START_TIME="shippingStartTime";
    private static final String KEY_LIVE_START_TIME="liveStartTime";
    private static final String KEY_LIVE_END_TIME="liveEndTime";
    private static final String KEY_RAKUTEN_CATEGORY_ID="rakutenCategoryId";
    private static final String KEY_IMAGES_LOCATION="imagesLocation";
    private static final String KEY_IMAGES_ALT="imagesAlt";
    private static final String KEY_LAST_MODIFIED="lastModified";

    @SerializedName(KEY_ITEM_ID)
    private String itemId;

    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;

    @SerializedName(KEY_BASE_SKU)
    private String baseSku;

    @SerializedName(KEY_NAME)
    private String name;

    @SerializedName(KEY_DESCRIPTION_HTML)
    private String descriptionHtml;

    @SerializedName(KEY_BRAND)
    private String brand;

    /**
     * The free-shipping flag is a string, not a boolean, so the exact text received is kept,
     * parceled and compared; nothing here interprets it.
     */
    @SerializedName(KEY_IS_FREE_SHIPPING)
    private String isFreeShipping;

    /**
     * Times are kept as the strings received; nothing here parses, orders or checks them.
     */
    @SerializedName(KEY_SEARCHABLE_START_TIME)
    private String searchableStartTime;

    @SerializedName(KEY_SHIPPING_START_TIME)
    private String shippingStartTime;

    /**
     * liveStartTime and liveEndTime have no setters, so after construction they change only
     * through Gson or the Parcel constructor.
     */
    @SerializedName(KEY_LIVE_START_TIME)
    private String liveStartTime;

    @SerializedName(KEY_LIVE_END_TIME)
    private String liveEndTime;

    @SerializedName(KEY_RAKUTEN_CATEGORY_ID)
    private String rakutenCategoryId;

    @SerializedName(KEY_IMAGES_LOCATION)
    private String imagesLocation;

    @SerializedName(KEY_IMAGES_ALT)
    private String imagesAlt;

    @SerializedName(KEY_LAST_MODIFIED)
    private String lastModified;



    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and newArray to build
     * typed arrays when arrays of this model are parceled.
     */
    public static final Creator<GMItemGetResult> CREATOR = new Creator<GMItemGetResult>() {
        @Override
        public GMItemGetResult createFromParcel(final Parcel in) {
            return new GMItemGetResult(in);
        }

        @Override
        public GMItemGetResult[] newArray(final int size) {
            return new GMItemGetResult[size];
        }
    };


    /**
     * Gson calls this no-argument constructor before filling fields, so any key missing from the
     * JSON leaves its field null.
     */
    public GMItemGetResult() {
    }

    public GMItemGetResult(final Parcel in) {
        // The same single Bundle that writeToParcel writes is read back here.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // Each missing key reads as null, so a model with unset fields round-trips with the same
        // nulls.
        itemId = bundle.getString(KEY_ITEM_ID);
        merchantId = bundle.getString(KEY_MERCHANT_ID);
        baseSku = bundle.getString(KEY_BASE_SKU);
        name = bundle.getString(KEY_NAME);
        descriptionHtml = bundle.getString(KEY_DESCRIPTION_HTML);
        brand = bundle.getString(KEY_BRAND);
        isFreeShipping = bundle.getString(KEY_IS_FREE_SHIPPING);
        searchableStartTime = bundle.getString(KEY_SEARCHABLE_START_TIME);
        shippingStartTime = bundle.getString(KEY_SHIPPING_START_TIME);
        liveStartTime = bundle.getString(KEY_LIVE_START_TIME);
        liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
        rakutenCategoryId = bundle.getString(KEY_RAKUTEN_CATEGORY_ID);
        imagesLocation = bundle.getString(KEY_IMAGES_LOCATION);
        imagesAlt = bundle.getString(KEY_IMAGES_ALT);
        lastModified = bundle.getString(KEY_LAST_MODIFIED);

    }

    /**
     * Setters change fields in place; since equals and hashCode come from field values, changing a
     * model held as a HashMap key or in a HashSet leaves it in the wrong bucket.
     */
    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public void setMerchantId(final String merchantId) {
        this.merchantId = merchantId;
    }

    public void setBaseSku(final String baseSku) {
        this.baseSku = baseSku;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    public void setDescriptionHtml(final String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        // A null argument gives false, and the same instance gives true without any serializing.
        if(obj != null) {
            if(obj == this) {
                result = true;
            } else if(obj instanceof GMItemGetResult) {
                final GMItemGetResult otherModel = (GMItemGetResult)obj;

                // Two models are equal when Gson gives both the same JSON form
                final Gson gson = new Gson();
                // For example, a model with only name set and one with name and brand set differ,
                // since Gson writes a brand entry only for the second.
                final String objStr = gson.toJsonTree(this).toString();
                final String modelStr = gson.toJsonTree(otherModel, GMItemGetResult.class).toString();
                result = objStr.equals(modelStr);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON form that equals compares
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }

    /**
     * The value is stored as given; no check is made on its content.
     */
    public void setIsFreeShipping(final String isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public void setSearchableStartTime(final String searchableStartTime) {
        this.searchableStartTime = searchableStartTime;
    }

    public void setShippingStartTime(final String shippingStartTime) {
        this.shippingStartTime = shippingStartTime;
    }

    public void setRakutenCategoryId(final String rakutenCategoryId) {
        this.rakutenCategoryId = rakutenCategoryId;
    }

    public void setImagesLocation(final String imagesLocation) {
        this.imagesLocation = imagesLocation;
    }

    public void setImagesAlt(final String imagesAlt) {
        this.imagesAlt = imagesAlt;
    }

    public void setLastModified(final String lastModified) {
        this.lastModified = lastModified;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each key here must match the one read in the Parcel constructor; a mismatched key would
        // come back as null there rather than fail.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ITEM_ID, itemId);
        bundle.putString(KEY_MERCHANT_ID, merchantId);
        bundle.putString(KEY_BASE_SKU, baseSku);
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_DESCRIPTION_HTML, descriptionHtml);
        bundle.putString(KEY_BRAND, brand);
        bundle.putString(KEY_IS_FREE_SHIPPING, isFreeShipping);
        bundle.putString(KEY_SEARCHABLE_START_TIME, searchableStartTime);
        bundle.putString(KEY_SHIPPING_START_TIME, shippingStartTime);
        bundle.putString(KEY_LIVE_START_TIME, liveStartTime);
        bundle.putString(KEY_LIVE_END_TIME, liveEndTime);
        bundle.putString(KEY_RAKUTEN_CATEGORY_ID, rakutenCategoryId);
        bundle.putString(KEY_IMAGES_LOCATION, imagesLocation);
        bundle.putString(KEY_IMAGES_ALT, imagesAlt);
        bundle.putString(KEY_LAST_MODIFIED, lastModified);

        // All fields leave as one Bundle value, which the Parcel constructor reads with
        // readBundle.
        dest.writeBundle(bundle);
    }

}
