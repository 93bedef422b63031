/*
 * Models one item returned by an item search: name, price, URLs, flags, shipping and asuraku data,
 * review figures, point rates, shopPoint and superDeal values, plus identifiers. Gson fills the
 * fields from the JSON keys in @SerializedName; because a no-arg constructor exists, any key
 * absent from the JSON keeps its initial value, so strings start empty, numbers at zero and arrays
 * empty. The object passes between Android components by copying every field into one Bundle in
 * writeToParcel and reading each back by key in the Parcel constructor. Adding a field therefore
 * means touching the declaration and both parcel methods, with the same key in each.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * An item from an Velrizo item search.
 */
public class VelrizoSearchItem implements Parcelable, Gsonable, VelrizoItem,
                                        VelrizoItemWithAsuraku, VelrizoItemWithPoints,
                                        VelrizoItemWithShopId {
    @SerializedName(value = "itemName")
    private String itemName = "";

    @SerializedName(value = "catchcopy")
    private String catchcopy = "";

    @SerializedName(value = "itemCode")
    private String itemCode = "";

    @SerializedName(value = "itemPrice")
    private int itemPrice = 0;

    @SerializedName(value = "itemCaption")
    private String itemCaption = "";

    @SerializedName(value = "itemUrl")
    private String itemUrl = "";

    @SerializedName(value = "affiliateUrl")
    private String affiliateUrl = "";

    @SerializedName(value = "imageFlag")
    private int imageFlag = 0;

    @SerializedName(value = "availability")
    private int availability = 0;

    @SerializedName(value = "taxFlag")
    private int taxFlag = 0;

    @SerializedName(value = "postageFlag")
    private int postageFlag = 0;

    @SerializedName(value = "creditCardFlag")
    private int creditCardFlag = 0;

    @SerializedName(value = "shopOfTheYearFlag")
    private int shopOfTheYearFlag = 0;

    @SerializedName(value = "shipOverseasFlag")
    private int shipOverseasFlag = 0;

    @SerializedName(value = "shipOverseasArea")
    private String shipOverseasArea = "";

    @SerializedName(value = "asurakuFlag")
    private int asurakuFlag = 0;

    @SerializedName(value = "asurakuClosingTime")
    private String asurakuClosingTime = "";

    @SerializedName(value = "asurakuArea")
    private String asurakuArea = "";

    /**
     * Stored as a double and parcelled with putDouble and getDouble, so a fractional rate such as
     * 4.5 survives the round trip unchanged.
     */
    @SerializedName(value = "affiliateRate")
    private double affiliateRate = 0.0;

    @SerializedName(value = "startTime")
    private String startTime = "";

    @SerializedName(value = "endTime")
    private String endTime = "";

    @SerializedName(value = "reviewCount")
    private int reviewCount = 0;

    /**
     * Also a double, kept through the parcel by putDouble and getDouble rather than rounded to an
     * int.
     */
    @SerializedName(value = "reviewAverage")
    private double reviewAverage = 0.0;

    @SerializedName(value = "pointRate")
    private int pointRate = 0;

    @SerializedName(value = "pointRateStartTime")
    private String pointRateStartTime = "";

    @SerializedName(value = "pointRateEndTime")
    private String pointRateEndTime = "";

    @SerializedName(value = "shopName")
    private String shopName = "";

    @SerializedName(value = "shopCode")
    private String shopCode = "";

    @SerializedName(value = "shopUrl")
    private String shopUrl = "";

    @SerializedName(value = "genreId")
    private String genreId = "";

    /**
     * Gson fills this only from a JSON key spelled exactly as in the annotation; when that key is
     * absent, the field keeps its empty array until setMediumImageUrls supplies the urls.
     */
    @SerializedName(value = "SKIPTHIS_mediumImageUrls") // be sure to call setter method to populate
    private String[] mediumImageUrls = new String[0];

    /**
     * No setter exists, so this array is set only by Gson, the Parcel constructor or its empty
     * initializer.
     */
    @SerializedName(value = "tagIds")
    private int[] tagIds = new int[0];

    @SerializedName(value = "shopPointReguler")
    private int shopPointReguler = 0;

    @SerializedName(value = "shopPointSilver")
    private int shopPointSilver = 0;

    @SerializedName(value = "shopPointGold")
    private int shopPointGold = 0;

    @SerializedName(value = "shopPointPlatinum")
    private int shopPointPlatinum = 0;

    @SerializedName(value = "shopPointDiamond")
    private int shopPointDiamond = 0;

    /**
     * The -1 initializer runs first, but the no-arg constructor then sets 0, so a new instance, or
     * a Gson result without this key, holds 0. In the Parcel constructor the Bundle value replaces
     * it instead.
     */
    @SerializedName(value = "shopPointAll")
    private int shopPointAll = -1;

    @SerializedName(value = "itemStatus")
    private int itemStatus = 0;

    @SerializedName(value = "purchaseType")
    private int purchaseType = 0;

    @SerializedName(value = "eventStatus")
    private int eventStatus = 0;

    @SerializedName(value = "superDealTotalPoint")
    private int superDealTotalPoint = 0;

    @SerializedName(value = "superDealEventPointRate")
    private int superDealEventPointRate = 0;

    @SerializedName(value = "superDealPointRate")
    private int superDealPointRate = 0;

    @SerializedName(value = "superDealFlag")
    private int superDealFlag = 0;

    @SerializedName(value = "shopId")
    private String shopId = "";

    @SerializedName(value = "itemId")
    private String itemId = "";

    @SerializedName(value = "shopPointEndTime")
    private String shopPointEndTime = "";

    @SerializedName(value = "shopPointStartTime")
    private String shopPointStartTime = "";

    @SerializedName(value = "productCode")
    private String productCode = "";

    @SerializedName(value = "releaseDate")
    private String releaseDate = "";

    /**
     * Overrides the -1 field initializer, which has already run by the time this body executes.
     */
    public VelrizoSearchItem() {
        shopPointAll = 0;
    }

    /**
     * Rebuilds every field from the Bundle written by writeToParcel. Reads go by key, so their
     * order may differ from the writes without harm. A key missing from the Bundle gives null for
     * strings and arrays and 0 or 0.0 for numbers, replacing the empty-string and empty-array
     * initial values.
     */
    public VelrizoSearchItem(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());
        itemName = b.getString("itemName");
        // The Bundle key is catchCopy, while the JSON key is catchcopy; both parcel methods must
        // keep the Bundle spelling.
        catchcopy = b.getString("catchCopy");
        itemCode = b.getString("itemCode");
        itemPrice = b.getInt("itemPrice");
        itemCaption = b.getString("itemCaption");
        itemUrl = b.getString("itemUrl");
        affiliateUrl = b.getString("affiliateUrl");
        imageFlag = b.getInt("imageFlag");
        availability = b.getInt("availability");
        taxFlag = b.getInt("taxFlag");
        postageFlag = b.getInt("postageFlag");
        creditCardFlag = b.getInt("creditCardFlag");
        shopOfTheYearFlag = b.getInt("shopOfTheYearFlag");
        shipOverseasFlag = b.getInt("shipOverseasFlag");
        shipOverseasArea = b.getString("shipOverseasArea");
        asurakuFlag = b.getInt("asurakuFlag");
        asurakuClosingTime = b.getString("asurakuClosingTime");
        asurakuArea = b.getString("asurakuArea");
        affiliateRate = b.getDouble("affiliateRate");
        startTime = b.getString("startTime");
        endTime = b.getString("endTime");
        reviewCount = b.getInt("reviewCount");
        reviewAverage = b.getDouble("reviewAverage");
        pointRate = b.getInt("pointRate");
        pointRateStartTime = b.getString("pointRateStartTime");
        pointRateEndTime = b.getString("pointRateEndTime");
        shopName = b.getString("shopName");
        shopCode = b.getString("shopCode");
        shopUrl = b.getString("shopUrl");
        genreId = b.getString("genreId");
        // A null array passed to setMediumImageUrls is written as null and comes back here as
        // null, not as an empty array.
        mediumImageUrls = b.getStringArray("mediumImageUrls");
        purchaseType = b.getInt("purchaseType");
        releaseDate = b.getString("releaseDate");
        itemStatus = b.getInt("itemStatus");
        itemId = b.getString("itemId");
        shopId = b.getString("shopId");
        productCode = b.getString("productCode");
        shopPointStartTime = b.getString("shopPointStartTime");
        shopPointEndTime = b.getString("shopPointEndTime");
        // Gets whatever value was parcelled, for example 0 from a default-built item, rather than
        // the -1 initializer.
        shopPointAll = b.getInt("shopPointAll");
        shopPointDiamond = b.getInt("shopPointDiamond");
        shopPointPlatinum = b.getInt("shopPointPlatinum");
        shopPointGold = b.getInt("shopPointGold");
        shopPointSilver = b.getInt("shopPointSilver");
        shopPointReguler = b.getInt("shopPointReguler");
        superDealFlag = b.getInt("superDealFlag");
        superDealPointRate = b.getInt("superDealPointRate");
        superDealEventPointRate = b.getInt("superDealEventPointRate");
        superDealTotalPoint = b.getInt("superDealTotalPoint");
        eventStatus = b.getInt("eventStatus");
        tagIds = b.getIntArray("tagIds");
    }

    public static final Parcelable.Creator<VelrizoSearchItem> CREATOR =
            new Parcelable.Creator<VelrizoSearchItem>() {
        public VelrizoSearchItem createFromParcel(Parcel in) {
            return new VelrizoSearchItem(in);
        }

        public VelrizoSearchItem[] newArray(int size) {
            return new VelrizoSearchItem[size];
        }
    };

    /**
     * Sets the medium image urls.
     * @param mediumImageUrls Urls.
     */
    public void setMediumImageUrls(String[] mediumImageUrls) {
        this.mediumImageUrls = mediumImageUrls;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Apart from catchCopy, each Bundle key equals its Java field name, which is not always
        // the JSON key.
        Bundle b = new Bundle();
        b.putString("itemName", this.itemName);
        // The key must stay catchCopy to match the constructor's read; a mismatch would leave
        // catchcopy null after unparcelling.
        b.putString("catchCopy", this.catchcopy);
        b.putString("itemCode", this.itemCode);
        b.putInt("itemPrice", this.itemPrice);
        b.putString("itemCaption", this.itemCaption);
        b.putString("itemUrl", this.itemUrl);
        b.putString("affiliateUrl", this.affiliateUrl);
        b.putInt("imageFlag", this.imageFlag);
        b.putInt("availability", this.availability);
        b.putInt("taxFlag", this.taxFlag);
        b.putInt("postageFlag", this.postageFlag);
        b.putInt("creditCardFlag", this.creditCardFlag);
        b.putInt("shopOfTheYearFlag", this.shopOfTheYearFlag);
        b.putInt("shipOverseasFlag", this.shipOverseasFlag);
        b.putString("shipOverseasArea", this.shipOverseasArea);
        b.putInt("asurakuFlag", this.asurakuFlag);
        b.putString("asurakuClosingTime", this.asurakuClosingTime);
        b.putString("asurakuArea", this.asurakuArea);
        b.putDouble("affiliateRate", this.affiliateRate);
        b.putString("startTime", this.startTime);
        b.putString("endTime", this.endTime);
        b.putInt("reviewCount", this.reviewCount);
        b.putDouble("reviewAverage", this.reviewAverage);
        b.putInt("pointRate", this.pointRate);
        b.putString("pointRateStartTime", this.pointRateStartTime);
        b.putString("pointRateEndTime", this.pointRateEndTime);
        b.putString("shopName", this.shopName);
        b.putString("shopCode", this.shopCode);
        b.putString("shopUrl", this.shopUrl);
        b.putString("genreId", this.genreId);
        // An array set through setMediumImageUrls is written here as given, including null.
        b.putStringArray("mediumImageUrls", this.mediumImageUrls);
        b.putInt("purchaseType", this.purchaseType);
        b.putString("releaseDate", this.releaseDate);
        b.putInt("itemStatus", this.itemStatus);
        b.putString("itemId", this.itemId);
        b.putString("shopId", this.shopId);
        b.putString("productCode", this.productCode);
        b.putString("shopPointStartTime", this.shopPointStartTime);
        b.putString("shopPointEndTime", this.shopPointEndTime);
        // Carries the current value, such as 0 set by the no-arg constructor, so the reader never
        // sees the -1 initializer.
        b.putInt("shopPointAll", this.shopPointAll);
        b.putInt("shopPointDiamond", this.shopPointDiamond);
        b.putInt("shopPointPlatinum", this.shopPointPlatinum);
        b.putInt("shopPointGold", this.shopPointGold);
        b.putInt("shopPointSilver", this.shopPointSilver);
        b.putInt("shopPointReguler", this.shopPointReguler);
        b.putInt("superDealFlag", this.superDealFlag);
        b.putInt("superDealPointRate", this.superDealPointRate);
        b.putInt("superDealEventPointRate", this.superDealEventPointRate);
        b.putInt("superDealTotalPoint", this.superDealTotalPoint);
        b.putInt("eventStatus", this.eventStatus);
        b.putIntArray("tagIds", this.tagIds);

        // The whole item goes in as one Bundle, matching the single readBundle call in the
        // constructor.
        dest.writeBundle(b);
    }
}
