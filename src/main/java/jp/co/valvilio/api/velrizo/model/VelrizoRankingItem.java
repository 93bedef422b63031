/*
 * Carries one ranked product entry: Gson fills the fields from JSON by the names given in
 * @SerializedName, and the object travels between Android components as a Parcelable.
 * writeToParcel packs every field into a single Bundle under camel-case keys and writes that
 * Bundle. The Parcel constructor reads the same Bundle back key by key, so the two key lists must
 * stay in step; a key renamed on one side only reads back as a default.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoRankingItem implements Parcelable, Gsonable, VelrizoItem, VelrizoItemWithAsuraku, VelrizoItemWithPoints {

    @SerializedName("rank") private int rank;
    /**
     * Strings start empty and numbers start at 0, so an instance made with the no-argument
     * constructor keeps these values for any key Gson does not set.
     */
    @SerializedName("affiliateUrl") private String affiliateUrl = "";
    @SerializedName("itemUrl") private String itemUrl = "";
    @SerializedName("itemCaption") private String itemCaption = "";
    @SerializedName("itemCode") private String itemCode = "";
    @SerializedName("catchcopy") private String catchcopy = "";
    @SerializedName("itemName") private String itemName = "";
    @SerializedName("endTime") private String endTime = "";
    @SerializedName("startTime") private String startTime = "";
    @SerializedName("asurakuArea") private String asurakuArea = "";
    @SerializedName("asurakuClosingTime") private String asurakuClosingTime = "";
    @SerializedName("shipOverseasArea") private String shipOverseasArea = "";
    @SerializedName("genreId") private String genreId = "";
    @SerializedName("shopUrl") private String shopUrl = "";
    @SerializedName("shopCode") private String shopCode = "";
    @SerializedName("shopName") private String shopName = "";
    @SerializedName("pointRateEndTime") private String pointRateEndTime = "";
    @SerializedName("pointRateStartTime") private String pointRateStartTime = "";
    @SerializedName("creditCardFlag") private int creditCardFlag = 0;
    @SerializedName("postageFlag") private int postageFlag = 0;
    @SerializedName("taxFlag") private int taxFlag = 0;
    @SerializedName("availability") private int availability = 0;
    @SerializedName("imageFlag") private int imageFlag = 0;
    @SerializedName("itemPrice") private int itemPrice = 0;
    @SerializedName("pointRate") private int pointRate = 0;
    @SerializedName("reviewCount") private int reviewCount = 0;
    @SerializedName("asurakuFlag") private int asurakuFlag = 0;
    @SerializedName("shipOverseasFlag") private int shipOverseasFlag = 0;
    @SerializedName("shopOfTheYearFlag") private int shopOfTheYearFlag = 0;
    /**
     * Starts as an empty array, not null. The JSON key and the Bundle key "mediumImageUrls" are
     * independent, because Gson and the parcel code never read each other's keys.
     */
    @SerializedName("SKIPTHIS_mediumImageUrls") private String[] mediumImageUrls = new String[0];
    @SerializedName("reviewAverage") private double reviewAverage = 0;
    @SerializedName("affiliateRate") private double affiliateRate = 0;

    /**
     * Used when Gson or callers build an instance; the field initialisers supply the defaults.
     */
    public VelrizoRankingItem() {

    }

    /**
     * Rebuilds an item from a Parcel written by writeToParcel. A key missing from the Bundle gives
     * 0 for the ints and doubles and null for the strings and the array, replacing the empty
     * defaults above.
     */
    public VelrizoRankingItem(final Parcel parcel) {
        // The class loader is passed so the Bundle can resolve any class it unpacks.
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        rank = bundle.getInt("rank");
        itemName = bundle.getString("itemName");
        // The Bundle key is "catchCopy" with a capital C on both the read and the write side; the
        // JSON name plays no part here.
        catchcopy = bundle.getString("catchCopy");
        itemCode = bundle.getString("itemCode");
        itemPrice = bundle.getInt("itemPrice");
        itemCaption = bundle.getString("itemCaption");
        itemUrl = bundle.getString("itemUrl");
        affiliateUrl = bundle.getString("affiliateUrl");
        imageFlag = bundle.getInt("imageFlag");
        availability = bundle.getInt("availability");
        taxFlag = bundle.getInt("taxFlag");
        postageFlag = bundle.getInt("postageFlag");
        creditCardFlag = bundle.getInt("creditCardFlag");
        shopOfTheYearFlag = bundle.getInt("shopOfTheYearFlag");
        shipOverseasFlag = bundle.getInt("shipOverseasFlag");
        shipOverseasArea = bundle.getString("shipOverseasArea");
        asurakuFlag = bundle.getInt("asurakuFlag");
        asurakuClosingTime = bundle.getString("asurakuClosingTime");
        asurakuArea = bundle.getString("asurakuArea");
        affiliateRate = bundle.getDouble("affiliateRate");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        reviewCount = bundle.getInt("reviewCount");
        reviewAverage = bundle.getDouble("reviewAverage");
        pointRate = bundle.getInt("pointRate");
        pointRateStartTime = bundle.getString("pointRateStartTime");
        pointRateEndTime = bundle.getString("pointRateEndTime");
        shopName = bundle.getString("shopName");
        shopCode = bundle.getString("shopCode");
        shopUrl = bundle.getString("shopUrl");
        genreId = bundle.getString("genreId");
        mediumImageUrls = bundle.getStringArray("mediumImageUrls");
    }

    /**
     * Stores the caller's array reference as given; a null passed here is written to the parcel as
     * null.
     */
    public void setMediumImageUrls(final String[] mediumImageUrls) {
        this.mediumImageUrls = mediumImageUrls;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A fresh Bundle on each call. The order of the put calls does not matter, because values
        // are looked up by key.
        final Bundle bundle = new Bundle();
        bundle.putInt("rank", rank);
        bundle.putString("itemName", itemName);
        bundle.putString("catchCopy", catchcopy);
        bundle.putString("itemCode", itemCode);
        bundle.putInt("itemPrice", itemPrice);
        bundle.putString("itemCaption", itemCaption);
        bundle.putString("itemUrl", itemUrl);
        bundle.putString("affiliateUrl", affiliateUrl);
        bundle.putInt("imageFlag", imageFlag);
        bundle.putInt("availability", availability);
        bundle.putInt("taxFlag", taxFlag);
        bundle.putInt("postageFlag", postageFlag);
        bundle.putInt("creditCardFlag", creditCardFlag);
        bundle.putInt("shopOfTheYearFlag", shopOfTheYearFlag);
        bundle.putInt("shipOverseasFlag", shipOverseasFlag);
        bundle.putString("shipOverseasArea", shipOverseasArea);
        bundle.putInt("asurakuFlag", asurakuFlag);
        bundle.putString("asurakuClosingTime", asurakuClosingTime);
        bundle.putString("asurakuArea", asurakuArea);
        bundle.putDouble("affiliateRate", affiliateRate);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("reviewCount", reviewCount);
        bundle.putDouble("reviewAverage", reviewAverage);
        bundle.putInt("pointRate", pointRate);
        bundle.putString("pointRateStartTime", pointRateStartTime);
        bundle.putString("pointRateEndTime", pointRateEndTime);
        bundle.putString("shopName", shopName);
        bundle.putString("shopCode", shopCode);
        bundle.putString("shopUrl", shopUrl);
        bundle.putString("genreId", genreId);
        bundle.putStringArray("mediumImageUrls", mediumImageUrls);
        // The whole item becomes one Bundle entry in dest, which is exactly what the Parcel
        // constructor reads first.
        dest.writeBundle(bundle);
    }

    /**
     * Android looks up this public static field by name to rebuild VelrizoRankingItem objects, for
     * example when an Intent extra or saved state is unpacked.
     */
    public static final Creator<VelrizoRankingItem> CREATOR = new Creator<VelrizoRankingItem>() {
        @Override
        public VelrizoRankingItem createFromParcel(final Parcel in) {
            return new VelrizoRankingItem(in);
        }

        @Override
        public VelrizoRankingItem[] newArray(final int size) {
            // Returns an array of nulls of the requested size for the Parcel code to fill.
            return new VelrizoRankingItem[size];
        }
    };

}
