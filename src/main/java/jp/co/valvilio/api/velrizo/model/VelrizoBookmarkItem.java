package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * The data model to hold a bookmarked item
 */
public class VelrizoBookmarkItem implements Parcelable, Gsonable, VelrizoItem, VelrizoItemWithPoints,
        VelrizoItemWithShopId {

    public static final Parcelable.Creator<VelrizoBookmarkItem> CREATOR = new Parcelable
            .Creator<VelrizoBookmarkItem>() {
        public VelrizoBookmarkItem createFromParcel(final Parcel in) {
            return new VelrizoBookmarkItem(in);
        }

        public VelrizoBookmarkItem[] newArray(final int size) {
            return new VelrizoBookmarkItem[size];
        }
    };

    /**
     * Bookmark item id
     */
    @SerializedName("sbmItemId")
    private String sbmItemId;

    /**
     * Shop Id
     */
    @SerializedName("shopId")
    private String shopId;

    /**
     * Item Id
     */
    @SerializedName("itemId")
    private String itemId;

    /**
     * Shop Name
     */
    @SerializedName("shopName")
    private String shopName;

    /**
     * Shop Url
     */
    @SerializedName("shopUrl")
    private String shopUrl;

    /**
     * Item Name
     */
    @SerializedName("itemName")
    private String itemName;

    /**
     * Item Url
     */
    @SerializedName("itemUrl")
    private String itemUrl;

    /**
     * Item Small Image Path
     */
    @SerializedName("itemImagePathSmall")
    private String itemImagePathSmall;

    /**
     * Item Large Image Path
     */
    @SerializedName("itemImagePathLarge")
    private String itemImagePath;

    /**
     * Item type
     */
    @SerializedName("itemType")
    private int itemType;

    /**
     * Price
     */
    @SerializedName("registeredPrice")
    private int registeredPrice;

    /**
     * Member price
     */
    @SerializedName("memPrice")
    private String memPrice;

    /**
     * Item inventory
     */
    @SerializedName("inventory")
    private int inventory;

    /**
     * Total review count
     */
    @SerializedName("reviewCount")
    private int reviewCount;

    /**
     * URL of item reviews
     */
    @SerializedName("reviewUrl")
    private String reviewUrl;

    /**
     * Point rate
     */
    @SerializedName("pointRate")
    private int pointRate;

    /**
     * Review Average
     */
    @SerializedName("reviewAverage")
    private Double reviewAverage;

    /**
     * Postage flag
     */
    @SerializedName("postageFlag")
    private int postageFlag;

    /**
     * Tax flag
     */
    @SerializedName("taxFlag")
    private int taxFlag;

    /**
     * Device type
     */
    @SerializedName("deviceType")
    private String deviceType;

    /**
     * Shop Url for mobile phones
     */
    @SerializedName("mobileShopUrl")
    private String mobileShopUrl;

    /**
     * Item Url for mobile phones
     */
    @SerializedName("mobileItemUrl")
    private String mobileItemUrl;

    /**
     * Registered Date
     */
    @SerializedName("registDatetime")
    private Date registeredDate;

    public VelrizoBookmarkItem() {
    }

    /**
     * Bundle keys are plain literals independent of the SerializedName values. Changing a JSON
     * name leaves parcels unaffected, but each key must match writeToParcel exactly.
     */
    public VelrizoBookmarkItem(final Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.sbmItemId = bundle.getString("sbmItemId");
        this.shopId = bundle.getString("shopId");
        this.itemId = bundle.getString("itemId");
        this.shopName = bundle.getString("shopName");
        this.shopUrl = bundle.getString("shopUrl");
        this.itemName = bundle.getString("itemName");
        this.itemUrl = bundle.getString("itemUrl");
        this.itemImagePathSmall = bundle.getString("itemImagePathSmall");
        // The bundle key is "itemImagePath", not the JSON name "itemImagePathLarge".
        this.itemImagePath = bundle.getString("itemImagePath");
        this.itemType = bundle.getInt("itemType");
        this.registeredPrice = bundle.getInt("registeredPrice");
        this.memPrice = bundle.getString("memPrice");
        this.inventory = bundle.getInt("inventory");
        this.reviewCount = bundle.getInt("reviewCount");
        this.reviewUrl = bundle.getString("reviewUrl");
        this.pointRate = bundle.getInt("pointRate");
        // writeToParcel leaves the key out for a null reviewAverage, so a missing key reads as
        // null.
        this.reviewAverage = bundle.containsKey("reviewAverage")
                ? bundle.getDouble("reviewAverage") : null;
        // The bundle key is "postFlag", not the JSON name "postageFlag"; writeToParcel uses the
        // same key.
        this.postageFlag = bundle.getInt("postFlag");
        this.taxFlag = bundle.getInt("taxFlag");
        this.deviceType = bundle.getString("deviceType");
        this.mobileShopUrl = bundle.getString("mobileShopUrl");
        this.mobileItemUrl = bundle.getString("mobileItemUrl");
        // A missing key means registeredDate was null when written, so it reads back as null.
        this.registeredDate = bundle.containsKey("registeredDate")
                ? new Date(bundle.getLong("registeredDate")) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("sbmItemId", sbmItemId);
        bundle.putString("shopId", shopId);
        bundle.putString("itemId", itemId);
        bundle.putString("shopName", shopName);
        bundle.putString("shopUrl", shopUrl);
        bundle.putString("itemName", itemName);
        bundle.putString("itemUrl", itemUrl);
        bundle.putString("itemImagePathSmall", itemImagePathSmall);
        bundle.putString("itemImagePath", itemImagePath);
        bundle.putInt("itemType", itemType);
        bundle.putInt("registeredPrice", registeredPrice);
        bundle.putString("memPrice", memPrice);
        bundle.putInt("inventory", inventory);
        bundle.putInt("reviewCount", reviewCount);
        bundle.putString("reviewUrl", reviewUrl);
        bundle.putInt("pointRate", pointRate);
        // putDouble takes a primitive and the Double is unboxed, so a null reviewAverage is left
        // out and reads back as null.
        if (reviewAverage != null) {
            bundle.putDouble("reviewAverage", reviewAverage);
        }
        bundle.putInt("postFlag", postageFlag);
        bundle.putInt("taxFlag", taxFlag);
        bundle.putString("deviceType", deviceType);
        bundle.putString("mobileShopUrl", mobileShopUrl);
        bundle.putString("mobileItemUrl", mobileItemUrl);
        // registeredDate is left out when null. It travels as epoch milliseconds and is
        // rebuilt with new Date(long).
        if (registeredDate != null) {
            bundle.putLong("registeredDate", registeredDate.getTime());
        }

        dest.writeBundle(bundle);
    }
}
