/*
 * Holds one search hit that Gson fills from the JSON "docs" array. Almost every value is kept as a
 * String. Only shop status, campaign type, search filter level and point rate are numbers. Each
 * KEY_ constant does two jobs: it names the JSON member for Gson, and it names the Bundle entry
 * that writeToParcel writes and the Parcel constructor reads back, so changing a key changes both
 * formats at once. Bundle entries are looked up by key, so the order of puts and gets does not
 * matter. equals and hashCode both work on Gson's JSON of the whole object, so two instances match
 * exactly when their serialized fields match.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Class representation of items of a "docs" array for item/search API.
 */
public class GMItemSearchDocs implements Parcelable {
    /**
     * Bundle keys
     */
    private static final String KEY_SEARCH_ID = "search_id";
    private static final String KEY_SORT_SCORE = "sort_score";
    private static final String KEY_IS_TEST = "is_test";
    private static final String KEY_LIVE_START_TIME = "live_start_time";
    private static final String KEY_LIVE_END_TIME = "live_end_time";
    private static final String KEY_FACET_BRAND = "facet_brand";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static final String KEY_UPDATE_DATE = "_update_date";
    private static final String KEY_VARIANT_NAMES = "variant_names";
    private static final String KEY_VARIANT_VALUES = "variant_values";
    private static final String KEY_PRICE_MIN = "price_min";
    private static final String KEY_PRICE_MAX = "price_max";
    private static final String KEY_ORIG_PRICE_MIN = "original_price_min";
    private static final String KEY_ORIG_PRICE_MAX = "original_price_max";
    private static final String KEY_SEARCHABLE_START_TIME = "searchable_start_time";
    private static final String KEY_SEARCHABLE_END_TIME = "searchable_end_time";
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_SHOP_URL = "shop_url";
    private static final String KEY_SHOP_NAME = "shop_name";
    private static final String KEY_SHOP_STATUS = "shop_status";
    private static final String KEY_SHOP_CATEGORY_IDS = "shop_category_ids";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID1 = "rakuten_product_category_id1";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID2 = "rakuten_product_category_id2";
    private static final String KEY_RAKUTEN_PRODUCT_CATEGORY_ID3 = "rakuten_product_category_id3";
    private static final String KEY_ITEM_ID = "item_id";
    private static final String KEY_ITEM_NAME = "item_name";
    private static final String KEY_ITEM_IMAGE_URL1 = "item_image_url1";
    private static final String KEY_ITEM_IMAGE_URL2 = "item_image_url2";
    private static final String KEY_ITEM_IMAGE_URL3 = "item_image_url3";
    private static final String KEY_ITEM_IMAGE_URL4 = "item_image_url4";
    private static final String KEY_ITEM_IMAGE_URL5 = "item_image_url5";
    private static final String KEY_DESCRIPTION = "description";
    /**
     * The shortDescription field is read from and written under the JSON and Bundle name
     * "shop_description".
     */
    private static final String KEY_SHORT_DESCRIPTION = "shop_description";
    private static final String KEY_IMAGE_DESCRIPTION1 = "image_description1";
    private static final String KEY_IMAGE_DESCRIPTION2 = "image_description2";
    private static final String KEY_IMAGE_DESCRIPTION3 = "image_description3";
    private static final String KEY_IMAGE_DESCRIPTION4 = "image_description4";
    private static final String KEY_IMAGE_DESCRIPTION5 = "image_description5";
    private static final String KEY_MERCHANT_ID = "merchant_id";
    private static final String KEY_MALL_ID = "mall_id";
    private static final String KEY_SKUS = "skus";
    private static final String KEY_BASE_SKU = "base_sku";
    private static final String KEY_IS_BASE = "is_base";
    private static final String KEY_IS_FREE_SHIPPING = "is_free_shipping";
    private static final String KEY_IS_INVENTORY_EXIST = "is_inventory_exist";
    private static final String KEY_SALE_START_TIME = "sale_start_time";
    private static final String KEY_SALE_END_TIME = "sale_end_time";
    private static final String KEY_CAMPAIGN_TYPE = "campaign_type";
    private static final String KEY_SEARCH_FILTER_LEVEL = "search_filter_level";
    private static final String KEY_REVIEW_SCORE = "review_score";
    private static final String KEY_REVIEW_COUNT = "review_count";
    private static final String KEY_POINT_RATE = "item_point_rate";
    private static final String KEY_POINT_CAMPAIGN_START = "item_point_campaign_start";
    private static final String KEY_POINT_CAMPAIGN_END = "item_point_campaign_end";

    @SerializedName(KEY_SEARCH_ID) private String searchId;
    @SerializedName(KEY_SORT_SCORE) private String sortScore;
    @SerializedName(KEY_IS_TEST) private String isTest;
    @SerializedName(KEY_LIVE_START_TIME) private String liveStartTime;
    @SerializedName(KEY_LIVE_END_TIME) private String liveEndTime;
    @SerializedName(KEY_FACET_BRAND) private String facetBrand;
    @SerializedName(KEY_BRAND) private String brand;
    @SerializedName(KEY_UPDATE_TIME) private String updateTime;
    @SerializedName(KEY_UPDATE_DATE) private String updateDate;
    @SerializedName(KEY_VARIANT_NAMES) private String variantNames;
    @SerializedName(KEY_VARIANT_VALUES) private String variantValues;
    @SerializedName(KEY_PRICE_MIN) private String priceMin;
    @SerializedName(KEY_PRICE_MAX) private String priceMax;
    @SerializedName(KEY_ORIG_PRICE_MAX) private String origPriceMax;
    @SerializedName(KEY_ORIG_PRICE_MIN) private String origPriceMin;
    @SerializedName(KEY_SEARCHABLE_START_TIME) private String searchableStartTime;
    @SerializedName(KEY_SEARCHABLE_END_TIME) private String searchableEndTime;
    @SerializedName(KEY_SHOP_ID) private String shopId;
    @SerializedName(KEY_SHOP_URL) private String shopUrl;
    @SerializedName(KEY_SHOP_NAME) private String shopName;
    /**
     * Stored as an int, so it moves through putInt and getInt rather than as a String. If a JSON
     * response holds a value that is not an integer here, Gson fails to parse the document.
     */
    @SerializedName(KEY_SHOP_STATUS) private int shopStatus;
    @SerializedName(KEY_SHOP_CATEGORY_IDS) private String shopCategoryIds;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1) private String rakutenProductCategoryId1;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2) private String rakutenProductCategoryId2;
    @SerializedName(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3) private String rakutenProductCategoryId3;
    @SerializedName(KEY_ITEM_ID) private String itemId;
    @SerializedName(KEY_ITEM_NAME) private String itemName;
    @SerializedName(KEY_ITEM_IMAGE_URL1) private String itemImageUrl1;
    /**
     * Declared before itemImageUrl2. This has no effect on parceling, because the Bundle is
     * written and read by key.
     */
    @SerializedName(KEY_ITEM_IMAGE_URL3) private String itemImageUrl3;
    @SerializedName(KEY_ITEM_IMAGE_URL2) private String itemImageUrl2;
    @SerializedName(KEY_ITEM_IMAGE_URL4) private String itemImageUrl4;
    @SerializedName(KEY_ITEM_IMAGE_URL5) private String itemImageUrl5;
    @SerializedName(KEY_DESCRIPTION) private String description;
    @SerializedName(KEY_SHORT_DESCRIPTION) private String shortDescription;
    @SerializedName(KEY_IMAGE_DESCRIPTION1) private String imageDescription1;
    @SerializedName(KEY_IMAGE_DESCRIPTION2) private String imageDescription2;
    @SerializedName(KEY_IMAGE_DESCRIPTION3) private String imageDescription3;
    @SerializedName(KEY_IMAGE_DESCRIPTION4) private String imageDescription4;
    @SerializedName(KEY_IMAGE_DESCRIPTION5) private String imageDescription5;
    @SerializedName(KEY_MERCHANT_ID) private String merchantId;
    @SerializedName(KEY_MALL_ID) private String mallId;
    @SerializedName(KEY_SKUS) private String skus;
    @SerializedName(KEY_BASE_SKU) private String baseSku;
    @SerializedName(KEY_IS_BASE) private String isBase;
    @SerializedName(KEY_IS_FREE_SHIPPING) private String isFreeShipping;
    @SerializedName(KEY_IS_INVENTORY_EXIST) private String isInventoryExist;
    @SerializedName(KEY_SALE_START_TIME) private String saleStartTime;
    @SerializedName(KEY_SALE_END_TIME) private String saleEndTime;
    /**
     * Kept as a raw int; no code in this class converts it to or from the CampaignType enum.
     */
    @SerializedName(KEY_CAMPAIGN_TYPE) private int campaignType;
    /**
     * Stored as a long, and parceled with putLong and getLong; an absent entry reads back as 0.
     */
    @SerializedName(KEY_SEARCH_FILTER_LEVEL) private long searchFilterLevel;
    @SerializedName(KEY_REVIEW_SCORE) private String reviewScore;
    @SerializedName(KEY_REVIEW_COUNT) private String reviewCount;
    /**
     * Stored as a long here, while GMItemSearchFacetFields keeps its item_point_rate facet values
     * as strings.
     */
    @SerializedName(KEY_POINT_RATE) private long itemPointRate;
    @SerializedName(KEY_POINT_CAMPAIGN_START) private String pointCampaignStart;
    @SerializedName(KEY_POINT_CAMPAIGN_END) private String pointCampaignEnd;

    /**
     * Campaign types.
     */
    public enum CampaignType {
        INVALID,
        PERCENT_OFF,
        POINT_RATE,
        AMOUNT_OFF,
        FREE_ITEM_BOGO;
    }

    /**
     * For Parcelable implementation.
     */
    public static final Parcelable.Creator<GMItemSearchDocs> CREATOR
            = new Parcelable.Creator<GMItemSearchDocs>() {
        // Android finds the public static CREATOR by name when it unparcels this type; this method
        // hands the Parcel to the Parcel constructor.
        public GMItemSearchDocs createFromParcel(Parcel in) {
            return new GMItemSearchDocs(in);
        }

        // Returns an array of the requested size whose slots are all null, for the framework to
        // fill.
        public GMItemSearchDocs[] newArray(int size) {
            return new GMItemSearchDocs[size];
        }
    };

    /**
     * Default constructor.
     */
    public GMItemSearchDocs() {
        // Leaves every field at its default, so Gson can create the instance and then set fields
        // from the JSON.
        super();
    }

    /**
     * Constructor for Parcelable creator.
     * @param in {@link android.os.Parcel}
     */
    public GMItemSearchDocs(Parcel in) {
        // Reads back the single Bundle that writeToParcel wrote. The class loader is passed so the
        // Bundle can resolve classes when it unparcels its entries.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        // Each value is fetched by its key, so these reads need not follow the order of
        // writeToParcel. A key that is absent, or that was written as null, gives null here.
        this.searchId = bundle.getString(KEY_SEARCH_ID);
        this.sortScore = bundle.getString(KEY_SORT_SCORE);
        this.isTest = bundle.getString(KEY_IS_TEST);
        this.liveStartTime = bundle.getString(KEY_LIVE_START_TIME);
        this.liveEndTime = bundle.getString(KEY_LIVE_END_TIME);
        this.facetBrand = bundle.getString(KEY_FACET_BRAND);
        this.brand = bundle.getString(KEY_BRAND);
        this.updateTime = bundle.getString(KEY_UPDATE_TIME);
        this.updateDate = bundle.getString(KEY_UPDATE_DATE);
        this.variantNames = bundle.getString(KEY_VARIANT_NAMES);
        this.variantValues = bundle.getString(KEY_VARIANT_VALUES);
        this.priceMin = bundle.getString(KEY_PRICE_MIN);
        this.priceMax = bundle.getString(KEY_PRICE_MAX);
        this.origPriceMax = bundle.getString(KEY_ORIG_PRICE_MAX);
        this.origPriceMin = bundle.getString(KEY_ORIG_PRICE_MIN);
        this.searchableStartTime = bundle.getString(KEY_SEARCHABLE_START_TIME);
        this.searchableEndTime = bundle.getString(KEY_SEARCHABLE_END_TIME);
        this.shopId = bundle.getString(KEY_SHOP_ID);
        this.shopUrl = bundle.getString(KEY_SHOP_URL);
        this.shopName = bundle.getString(KEY_SHOP_NAME);
        // getInt returns 0 when the key is absent. For example, a Bundle without shop_status
        // leaves shopStatus at 0, the same value a JSON response without that member would give.
        this.shopStatus = bundle.getInt(KEY_SHOP_STATUS);
        this.shopCategoryIds = bundle.getString(KEY_SHOP_CATEGORY_IDS);
        this.rakutenProductCategoryId1 = bundle.getString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1);
        this.rakutenProductCategoryId2 = bundle.getString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2);
        this.rakutenProductCategoryId3 = bundle.getString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3);
        this.itemId = bundle.getString(KEY_ITEM_ID);
        this.itemName = bundle.getString(KEY_ITEM_NAME);
        this.itemImageUrl1 = bundle.getString(KEY_ITEM_IMAGE_URL1);
        this.itemImageUrl3 = bundle.getString(KEY_ITEM_IMAGE_URL3);
        this.itemImageUrl2 = bundle.getString(KEY_ITEM_IMAGE_URL2);
        this.itemImageUrl4 = bundle.getString(KEY_ITEM_IMAGE_URL4);
        this.itemImageUrl5 = bundle.getString(KEY_ITEM_IMAGE_URL5);
        this.description = bundle.getString(KEY_DESCRIPTION);
        this.shortDescription = bundle.getString(KEY_SHORT_DESCRIPTION);
        this.imageDescription1 = bundle.getString(KEY_IMAGE_DESCRIPTION1);
        this.imageDescription2 = bundle.getString(KEY_IMAGE_DESCRIPTION2);
        this.imageDescription3 = bundle.getString(KEY_IMAGE_DESCRIPTION3);
        this.imageDescription4 = bundle.getString(KEY_IMAGE_DESCRIPTION4);
        this.imageDescription5 = bundle.getString(KEY_IMAGE_DESCRIPTION5);
        this.merchantId = bundle.getString(KEY_MERCHANT_ID);
        this.mallId = bundle.getString(KEY_MALL_ID);
        this.skus = bundle.getString(KEY_SKUS);
        this.baseSku = bundle.getString(KEY_BASE_SKU);
        this.isBase = bundle.getString(KEY_IS_BASE);
        this.isFreeShipping = bundle.getString(KEY_IS_FREE_SHIPPING);
        this.isInventoryExist = bundle.getString(KEY_IS_INVENTORY_EXIST);
        this.saleStartTime = bundle.getString(KEY_SALE_START_TIME);
        this.saleEndTime = bundle.getString(KEY_SALE_END_TIME);
        // Must be read with getInt because writeToParcel used putInt. A type mismatch in the
        // Bundle returns the default 0 instead of the stored value.
        this.campaignType = bundle.getInt(KEY_CAMPAIGN_TYPE);
        this.searchFilterLevel = bundle.getLong(KEY_SEARCH_FILTER_LEVEL);
        this.reviewScore = bundle.getString(KEY_REVIEW_SCORE);
        this.reviewCount = bundle.getString(KEY_REVIEW_COUNT);
        // Read with getLong to match putLong; if the entry is missing, itemPointRate is 0.
        this.itemPointRate = bundle.getLong(KEY_POINT_RATE);
        this.pointCampaignStart = bundle.getString(KEY_POINT_CAMPAIGN_START);
        this.pointCampaignEnd = bundle.getString(KEY_POINT_CAMPAIGN_END);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, and the same reference is always equal, so Gson runs
        // only for distinct instances of this class.
        if (null == obj) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchDocs) {
            GMItemSearchDocs target = (GMItemSearchDocs) obj;
            // Compares whole JSON serializations rather than fields one by one. Gson leaves out
            // null fields by default. So if both objects have brand null and every other field
            // matches, neither string has a brand member and the result is true. If shopStatus is
            // 0 in one and 5 in the other, the strings differ and the result is false.
            Gson gson = new Gson();
            String objectJson = gson.toJson(this).toString();
            String targetJson = gson.toJson(target).toString();
            return objectJson.equals(targetJson);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same Gson JSON that equals compares, so equal instances hash alike.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Puts every field into one fresh Bundle under its key. The Parcel constructor must use
        // the same key with the matching type for each value: putString with getString, putInt
        // with getInt, putLong with getLong. Otherwise the value comes back as null or 0.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_ID, this.searchId);
        bundle.putString(KEY_SORT_SCORE, this.sortScore);
        bundle.putString(KEY_IS_TEST, this.isTest);
        bundle.putString(KEY_LIVE_START_TIME, this.liveStartTime);
        bundle.putString(KEY_LIVE_END_TIME, this.liveEndTime);
        bundle.putString(KEY_FACET_BRAND, this.facetBrand);
        bundle.putString(KEY_BRAND, this.brand);
        bundle.putString(KEY_UPDATE_TIME, this.updateTime);
        bundle.putString(KEY_UPDATE_DATE, this.updateDate);
        bundle.putString(KEY_VARIANT_NAMES, this.variantNames);
        bundle.putString(KEY_VARIANT_VALUES, this.variantValues);
        bundle.putString(KEY_PRICE_MIN, this.priceMin);
        bundle.putString(KEY_PRICE_MAX, this.priceMax);
        // Writes min before max, while the constructor reads max first. Because both sides go by
        // key, the order makes no difference.
        bundle.putString(KEY_ORIG_PRICE_MIN, this.origPriceMin);
        bundle.putString(KEY_ORIG_PRICE_MAX, this.origPriceMax);
        bundle.putString(KEY_SEARCHABLE_START_TIME, this.searchableStartTime);
        bundle.putString(KEY_SEARCHABLE_END_TIME, this.searchableEndTime);
        bundle.putString(KEY_SHOP_ID, this.shopId);
        bundle.putString(KEY_SHOP_URL, this.shopUrl);
        bundle.putString(KEY_SHOP_NAME, this.shopName);
        bundle.putInt(KEY_SHOP_STATUS, this.shopStatus);
        bundle.putString(KEY_SHOP_CATEGORY_IDS, this.shopCategoryIds);
        bundle.putString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID1, this.rakutenProductCategoryId1);
        bundle.putString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID2, this.rakutenProductCategoryId2);
        bundle.putString(KEY_RAKUTEN_PRODUCT_CATEGORY_ID3, this.rakutenProductCategoryId3);
        bundle.putString(KEY_ITEM_ID, this.itemId);
        bundle.putString(KEY_ITEM_NAME, this.itemName);
        bundle.putString(KEY_ITEM_IMAGE_URL1, this.itemImageUrl1);
        bundle.putString(KEY_ITEM_IMAGE_URL2, this.itemImageUrl2);
        bundle.putString(KEY_ITEM_IMAGE_URL3, this.itemImageUrl3);
        bundle.putString(KEY_ITEM_IMAGE_URL4, this.itemImageUrl4);
        bundle.putString(KEY_ITEM_IMAGE_URL5, this.itemImageUrl5);
        bundle.putString(KEY_DESCRIPTION, this.description);
        bundle.putString(KEY_SHORT_DESCRIPTION, this.shortDescription);
        bundle.putString(KEY_IMAGE_DESCRIPTION1, this.imageDescription1);
        bundle.putString(KEY_IMAGE_DESCRIPTION2, this.imageDescription2);
        bundle.putString(KEY_IMAGE_DESCRIPTION3, this.imageDescription3);
        bundle.putString(KEY_IMAGE_DESCRIPTION4, this.imageDescription4);
        bundle.putString(KEY_IMAGE_DESCRIPTION5, this.imageDescription5);
        bundle.putString(KEY_MERCHANT_ID, this.merchantId);
        bundle.putString(KEY_MALL_ID, this.mallId);
        bundle.putString(KEY_SKUS, this.skus);
        bundle.putString(KEY_BASE_SKU, this.baseSku);
        bundle.putString(KEY_IS_BASE, this.isBase);
        bundle.putString(KEY_IS_FREE_SHIPPING, this.isFreeShipping);
        bundle.putString(KEY_IS_INVENTORY_EXIST, this.isInventoryExist);
        bundle.putString(KEY_SALE_START_TIME, this.saleStartTime);
        bundle.putString(KEY_SALE_END_TIME, this.saleEndTime);
        // Written as an int to match the getInt in the Parcel constructor.
        bundle.putInt(KEY_CAMPAIGN_TYPE, this.campaignType);
        // Written as a long to match the getLong in the Parcel constructor; the same pairing holds
        // for itemPointRate below.
        bundle.putLong(KEY_SEARCH_FILTER_LEVEL, this.searchFilterLevel);
        bundle.putString(KEY_REVIEW_SCORE, this.reviewScore);
        bundle.putString(KEY_REVIEW_COUNT, this.reviewCount);
        bundle.putLong(KEY_POINT_RATE, this.itemPointRate);
        bundle.putString(KEY_POINT_CAMPAIGN_START, this.pointCampaignStart);
        bundle.putString(KEY_POINT_CAMPAIGN_END, this.pointCampaignEnd);
        // The whole object goes into the Parcel as this one Bundle, so the reading side gets it
        // back with a single readBundle call.
        dest.writeBundle(bundle);
    }
}
