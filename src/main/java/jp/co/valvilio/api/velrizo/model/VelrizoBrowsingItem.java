/*
 * Holds one browsing-history entry, which Gson fills from the JSON keys named by the TAG
 * constants. The entry crosses Parcels as a single Bundle that uses the same constants as keys.
 * writeToParcel puts every field and the Parcel constructor reads each one back under the
 * identical key. Adding a field therefore means touching the field declaration, both Bundle
 * methods and usually a new TAG constant.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * The data model to hold a browsing history item.
 */
public class VelrizoBrowsingItem implements Parcelable, Gsonable, VelrizoItem, VelrizoItemWithShopId {

    /**
     * Each TAG constant is both the Gson JSON key and the Bundle key, so renaming one changes the
     * JSON format and the Parcel keys together.
     */
    public static final String TAG_ITEM_NAME = "itemName";

    /**
     * Item and shop ids are ints here, unlike the String ids in VelrizoBookmarkItem; a non-numeric
     * JSON value fails Gson deserialization.
     */
    public static final String TAG_ITEM_ID = "itemId";

    public static final String TAG_ITEM_PRICE = "itemPrice";

    public static final String TAG_ITEM_URL = "itemUrl";

    public static final String TAG_ITEM_STATUS = "itemStatus";

    public static final String TAG_TAX_FLAG = "taxFlag";

    public static final String TAG_POSTAGE_FLAG = "postageFlag";

    public static final String TAG_REVIEW_AVG = "reviewAverage";

    public static final String TAG_REVIEW_COUNT = "reviewCount";

    public static final String TAG_SHOP_NAME = "shopName";

    public static final String TAG_SHOP_ID = "shopId";

    /**
     * The JSON key "shopUrl" fills shopCode, while the field shopUrl comes from the key "url"
     * (TAG_SHOP_URL), so keep the two apart when mapping.
     */
    public static final String TAG_SHOP_CODE = "shopUrl";

    /**
     * The value is held in a single String field. A JSON array under this key would fail Gson
     * deserialization.
     */
    public static final String TAG_GENRE_ID_LIST = "genreIdList";

    public static final String TAG_MNG_NUMBER = "mngNumber";

    /**
     * "itemUrlFull" fills the field itemUrl, whereas the "itemUrl" key fills itemUrlRd.
     */
    public static final String TAG_ITEM_URL_FULL = "itemUrlFull";

    public static final String TAG_IMAGE_URL = "imageUrl";

    public static final String TAG_ITEM_TYPE = "itemType";

    public static final String TAG_SHOP_URL = "url";

    /**
     * Held as an int, so the JSON value must be numeric for Gson to accept it.
     */
    public static final String TAG_MOBILE_FLAG = "mobileFlag";

    public static final String TAG_DELETE_URL = "deleteUrl";

    /**
     * The Parcelable framework looks up this public static field by name to rebuild instances;
     * createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<VelrizoBrowsingItem> CREATOR = new Parcelable
            .Creator<VelrizoBrowsingItem>() {
        public VelrizoBrowsingItem createFromParcel(final Parcel in) {
            return new VelrizoBrowsingItem(in);
        }

        // Returns a typed array of the requested size whose elements are all null until filled.
        public VelrizoBrowsingItem[] newArray(final int size) {
            return new VelrizoBrowsingItem[size];
        }
    };

    /**
     * Item name
     */
    @SerializedName(TAG_ITEM_NAME)
    private String itemName;

    /**
     * Item Id
     */
    @SerializedName(TAG_ITEM_ID)
    private int itemId;

    /**
     * Item price
     */
    @SerializedName(TAG_ITEM_PRICE)
    private int itemPrice;

    /**
     * Item url as given in the "itemUrl" field
     */
    @SerializedName(TAG_ITEM_URL)
    private String itemUrlRd;

    /**
     * Item status
     */
    @SerializedName(TAG_ITEM_STATUS)
    private int itemStatus;

    /**
     * Tax flag
     */
    @SerializedName(TAG_TAX_FLAG)
    private int taxFlag;

    /**
     * Postage flag
     */
    @SerializedName(TAG_POSTAGE_FLAG)
    private int postageFlag;

    /**
     * Review count
     */
    @SerializedName(TAG_REVIEW_COUNT)
    private int reviewCount;

    /**
     * Review average
     */
    @SerializedName(TAG_REVIEW_AVG)
    private double reviewAverage;

    /**
     * Shop name of item
     */
    @SerializedName(TAG_SHOP_NAME)
    private String shopName;

    /**
     * Shop id of item
     */
    @SerializedName(TAG_SHOP_ID)
    private int shopId;

    /**
     * Shop code of item
     */
    @SerializedName(TAG_SHOP_CODE)
    private String shopCode;

    /**
     * Genre Id List
     */
    @SerializedName(TAG_GENRE_ID_LIST)
    private String genreidlist;

    /**
     * Management number of item
     */
    @SerializedName(TAG_MNG_NUMBER)
    private String mngNumber;

    /**
     * Full item url
     */
    @SerializedName(TAG_ITEM_URL_FULL)
    private String itemUrl;

    /**
     * Url used to download the item image
     */
    @SerializedName(TAG_IMAGE_URL)
    private String imageUrl;

    /**
     * Item type
     */
    @SerializedName(TAG_ITEM_TYPE)
    private int itemType;

    /**
     * Shop url of item
     */
    @SerializedName(TAG_SHOP_URL)
    private String shopUrl;

    /**
     * Mobile flag of item
     */
    @SerializedName(TAG_MOBILE_FLAG)
    private int mobileFlag;

    /**
     * Url for delete an item from browsing history
     */
    @SerializedName(TAG_DELETE_URL)
    private String deleteUrl;

    /**
     * Gson can build instances through this no-argument constructor. Fields whose keys are missing
     * from the JSON keep Java defaults: 0 or 0.0 for numbers and null for strings.
     */
    public VelrizoBrowsingItem() {}

    public VelrizoBrowsingItem(final Parcel in) {
        // Keys that are absent fall back to Bundle defaults: 0 for ints, 0.0 for the double and
        // null for strings.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.itemName = bundle.getString(TAG_ITEM_NAME);
        // itemId and shopId are read with getInt to match the int type they were written with;
        // reading them with getString would return null.
        this.itemId = bundle.getInt(TAG_ITEM_ID);
        this.itemPrice = bundle.getInt(TAG_ITEM_PRICE);
        this.itemUrlRd = bundle.getString(TAG_ITEM_URL);
        this.itemStatus = bundle.getInt(TAG_ITEM_STATUS);
        this.taxFlag = bundle.getInt(TAG_TAX_FLAG);
        this.postageFlag = bundle.getInt(TAG_POSTAGE_FLAG);
        this.reviewCount = bundle.getInt(TAG_REVIEW_COUNT);
        // reviewAverage is a primitive double, so there is no null case here. A JSON value that is
        // absent gives 0.0, which survives the round trip unchanged.
        this.reviewAverage = bundle.getDouble(TAG_REVIEW_AVG);
        this.shopName = bundle.getString(TAG_SHOP_NAME);
        this.shopId = bundle.getInt(TAG_SHOP_ID);
        this.shopCode = bundle.getString(TAG_SHOP_CODE);
        this.genreidlist = bundle.getString(TAG_GENRE_ID_LIST);
        this.mngNumber = bundle.getString(TAG_MNG_NUMBER);
        this.itemUrl = bundle.getString(TAG_ITEM_URL_FULL);
        this.imageUrl = bundle.getString(TAG_IMAGE_URL);
        this.itemType = bundle.getInt(TAG_ITEM_TYPE);
        this.shopUrl = bundle.getString(TAG_SHOP_URL);
        this.mobileFlag = bundle.getInt(TAG_MOBILE_FLAG);
        this.deleteUrl = bundle.getString(TAG_DELETE_URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString(TAG_ITEM_NAME, itemName);
        bundle.putInt(TAG_ITEM_ID, itemId);
        bundle.putInt(TAG_ITEM_PRICE, itemPrice);
        bundle.putString(TAG_ITEM_URL, itemUrlRd);
        bundle.putInt(TAG_ITEM_STATUS, itemStatus);
        bundle.putInt(TAG_TAX_FLAG, taxFlag);
        bundle.putInt(TAG_POSTAGE_FLAG, postageFlag);
        bundle.putInt(TAG_REVIEW_COUNT, reviewCount);
        // Because the field is a primitive double, putDouble needs no null check, unlike a boxed
        // value.
        bundle.putDouble(TAG_REVIEW_AVG, reviewAverage);
        bundle.putString(TAG_SHOP_NAME, shopName);
        bundle.putInt(TAG_SHOP_ID, shopId);
        bundle.putString(TAG_SHOP_CODE, shopCode);
        bundle.putString(TAG_GENRE_ID_LIST, genreidlist);
        bundle.putString(TAG_MNG_NUMBER, mngNumber);
        bundle.putString(TAG_ITEM_URL_FULL, itemUrl);
        bundle.putString(TAG_IMAGE_URL, imageUrl);
        bundle.putInt(TAG_ITEM_TYPE, itemType);
        bundle.putString(TAG_SHOP_URL, shopUrl);
        bundle.putInt(TAG_MOBILE_FLAG, mobileFlag);
        bundle.putString(TAG_DELETE_URL, deleteUrl);

        // The whole object becomes one Bundle entry in the Parcel, so the reading side must call
        // readBundle exactly once to match.
        dest.writeBundle(bundle);
    }
}
