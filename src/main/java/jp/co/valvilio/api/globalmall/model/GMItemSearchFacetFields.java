/*
 * Holds six facet lists from a search response. Each list holds strings and uses the same key in
 * the JSON and in the parcel Bundle. Gson fills the lists from facet_fields, writeToParcel stores
 * each one as a string ArrayList, and the Parcel constructor reads them back by key. Equality and
 * hashing use the Gson JSON of all six lists, so the order of entries within a list matters.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class representation of a "facet_fields" object for item/search API.
 */
public class GMItemSearchFacetFields implements Parcelable {
    /**
     * Bundle keys
     */
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID1 = "rakuten_product_category_id1";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID2 = "rakuten_product_category_id2";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID3 = "rakuten_product_category_id3";
    private static final String KEY_ITEM_POINT_RATE = "item_point_rate";
    private static final String KEY_FREE_SHIPPING = "is_free_shipping";
    private static final String KEY_CAMPAIGN_TYPE = "campaign_type";

    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1) private ArrayList<String>
            rakutenProductCategoryId1;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2) private ArrayList<String>
            rakutenProductCategoryId2;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3) private ArrayList<String>
            rakutenProductCategoryId3;
    /**
     * The point rate facet values stay as strings here, unlike the long itemPointRate in
     * GMItemSearchDocs.
     */
    @SerializedName(KEY_ITEM_POINT_RATE) private ArrayList<String> itemPointRate;
    @SerializedName(KEY_CAMPAIGN_TYPE) private ArrayList<String> campaignType;
    /**
     * Maps to the JSON name is_free_shipping. It is declared after campaignType while its key
     * constant comes before it; this has no effect, because every read and write goes by key.
     */
    @SerializedName(KEY_FREE_SHIPPING) private ArrayList<String> freeShipping;

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMItemSearchFacetFields> CREATOR
            = new Parcelable.Creator<GMItemSearchFacetFields>() {
        public GMItemSearchFacetFields createFromParcel(Parcel in) {
            return new GMItemSearchFacetFields(in);
        }

        public GMItemSearchFacetFields[] newArray(int size) {
            return new GMItemSearchFacetFields[size];
        }
    };

    /**
     * Constructor for Parcelable creator.
     * @param in {@link android.os.Parcel}
     */
    public GMItemSearchFacetFields(Parcel in) {
        // The class loader is passed in the same way as in the other models, for the Bundle to use
        // when it unparcels.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // getStringArrayList returns null for an absent key, so a list that was null when written
        // comes back null, not empty.
        this.rakutenProductCategoryId1 = bundle.getStringArrayList(
                KEY_RAKUTEN_PRODUCT_CATEGORY_ID1);
        this.rakutenProductCategoryId2 = bundle.getStringArrayList(
                KEY_RAKUTEN_PRODUCT_CATEGORY_ID2);
        this.rakutenProductCategoryId3 = bundle.getStringArrayList(
                KEY_RAKUTEN_PRODUCT_CATEGORY_ID3);
        this.itemPointRate = bundle.getStringArrayList(KEY_ITEM_POINT_RATE);
        this.campaignType = bundle.getStringArrayList(KEY_CAMPAIGN_TYPE);
        this.freeShipping = bundle.getStringArrayList(KEY_FREE_SHIPPING);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchFacetFields) {
            GMItemSearchFacetFields target = (GMItemSearchFacetFields) obj;
            Gson gson = new Gson();
            String objectJson = gson.toJson(this).toString();
            // Lists are serialized as JSON arrays in order. For example, campaignType lists [a, b]
            // and [b, a] give different strings, so the two objects are not equal.
            String targetJson = gson.toJson(target, GMItemSearchFacetFields.class).toString();
            return objectJson.equals(targetJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON that equals compares, so equal instances share a hash.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Each list is stored under its own key, so the reads in the Parcel constructor can come
        // in any order.
        bundle.putStringArrayList(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1,
                this.rakutenProductCategoryId1);
        bundle.putStringArrayList(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2,
                this.rakutenProductCategoryId2);
        bundle.putStringArrayList(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3,
                this.rakutenProductCategoryId3);
        bundle.putStringArrayList(KEY_ITEM_POINT_RATE, this.itemPointRate);
        bundle.putStringArrayList(KEY_CAMPAIGN_TYPE, this.campaignType);
        bundle.putStringArrayList(KEY_FREE_SHIPPING, this.freeShipping);
        dest.writeBundle(bundle);
    }
}
