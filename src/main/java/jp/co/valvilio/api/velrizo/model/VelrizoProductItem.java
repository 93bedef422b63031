/*
 * Holds one product record from JSON: identifying and display strings, maker data, counts and
 * prices as long, a float review average, ranking and genre numbers, and a list of
 * VelrizoProductDetail name/value pairs. To pass through a Parcel, writeToParcel puts every field
 * into one Bundle under its field name with a typed put call. The Parcel constructor, reached
 * through CREATOR, pulls each field back with the matching typed get. A new field has to be added
 * to both methods with the same key and type, or it comes back as 0 or null after a trip through a
 * Parcel.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoProductItem implements Parcelable, Gsonable {
    @SerializedName(value = "productId")
    private String productId;
    @SerializedName(value = "productName")
    private String productName;
    @SerializedName(value = "productNo")
    private String productNo;
    @SerializedName(value = "brandName")
    private String brandName;
    @SerializedName(value = "productCode")
    private String productCode;
    @SerializedName(value = "productUrlPC")
    private String productUrlPC;
    @SerializedName(value = "productUrlMobile")
    private String productUrlMobile;
    @SerializedName(value = "affiliateUrl")
    private String affiliateUrl;
    @SerializedName(value = "smallImageUrl")
    private String smallImageUrl;
    @SerializedName(value = "mediumImageUrl")
    private String mediumImageUrl;
    @SerializedName(value = "productCaption")
    private String productCaption;
    @SerializedName(value = "releaseDate")
    private String releaseDate;
    @SerializedName(value = "makerCode")
    private String makerCode;
    @SerializedName(value = "makerName")
    private String makerName;
    @SerializedName(value = "makerNameKana")
    private String makerNameKana;
    @SerializedName(value = "makerNameFormal")
    private String makerNameFormal;
    @SerializedName(value = "makerPageUrlPC")
    private String makerPageUrlPC;
    @SerializedName(value = "makerPageUrlMobile")
    private String makerPageUrlMobile;
    /**
     * Counts and prices are long, so they travel with putLong and getLong; they stay 0 when the
     * JSON leaves them out.
     */
    @SerializedName(value = "itemCount")
    private long itemCount;
    @SerializedName(value = "salesItemCount")
    private long salesItemCount;
    @SerializedName(value = "usedExcludeCount")
    private long usedExcludeCount;
    @SerializedName(value = "usedExcludeSalesItemCount")
    private long usedExcludeSalesItemCount;
    @SerializedName(value = "maxPrice")
    private long maxPrice;
    @SerializedName(value = "salesMaxPrice")
    private long salesMaxPrice;
    @SerializedName(value = "usedExcludeMaxPrice")
    private long usedExcludeMaxPrice;
    @SerializedName(value = "usedExcludeSalesMaxPrice")
    private long usedExcludeSalesMaxPrice;
    @SerializedName(value = "minPrice")
    private long minPrice;
    @SerializedName(value = "salesMinPrice")
    private long salesMinPrice;
    @SerializedName(value = "usedExcludeMinPrice")
    private long usedExcludeMinPrice;
    @SerializedName(value = "usedExcludeSalesMinPrice")
    private long usedExcludeSalesMinPrice;
    @SerializedName(value = "averagePrice")
    private long averagePrice;
    @SerializedName(value = "reviewCount")
    private long reviewCount;
    /**
     * The only float field, carried with putFloat and getFloat.
     */
    @SerializedName(value = "reviewAverage")
    private float reviewAverage;
    @SerializedName(value = "reviewUrlPC")
    private String reviewUrlPC;
    @SerializedName(value = "reviewUrlMobile")
    private String reviewUrlMobile;
    @SerializedName(value = "rank")
    private long rank;
    /**
     * This and genreId are int, unlike the other numeric fields, so they go through putInt and
     * getInt.
     */
    @SerializedName(value = "rankTargetGenreId")
    private int rankTargetGenreId;
    @SerializedName(value = "rankTargetProductCount")
    private long rankTargetProductCount;
    @SerializedName(value = "genreId")
    private int genreId;
    @SerializedName(value = "genreName")
    private String genreName;
    /**
     * Stays null when the JSON has no productDetails array, and writeToParcel keeps that null.
     */
    @SerializedName(value = "productDetails")
    private List<VelrizoProductDetail> productDetails;

    /**
     * Stores the given list itself; a copy into a new ArrayList is made only when writeToParcel
     * runs.
     */
    public void setProductDetails(List<VelrizoProductDetail> productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Gson can build instances through this no-arg constructor, leaving any field whose key is
     * absent from the JSON at its Java default.
     */
    public VelrizoProductItem() {
    }

    /**
     * Reads back what writeToParcel wrote, key by key from its one Bundle, with the getter of the
     * type each key was put with.
     */
    public VelrizoProductItem(Parcel in) {
        // Passing this class's loader lets the Bundle find VelrizoProductDetail when it unpacks
        // the productDetails list.
        Bundle temp = in.readBundle(getClass().getClassLoader());
        // Each string comes back null if null was written under its key.
        productId = temp.getString("productId");
        productName = temp.getString("productName");
        productNo = temp.getString("productNo");
        brandName = temp.getString("brandName");
        productCode = temp.getString("productCode");
        productUrlPC = temp.getString("productUrlPC");
        productUrlMobile = temp.getString("productUrlMobile");
        affiliateUrl = temp.getString("affiliateUrl");
        smallImageUrl = temp.getString("smallImageUrl");
        mediumImageUrl = temp.getString("mediumImageUrl");
        productCaption = temp.getString("productCaption");
        releaseDate = temp.getString("releaseDate");
        makerCode = temp.getString("makerCode");
        makerName = temp.getString("makerName");
        makerNameKana = temp.getString("makerNameKana");
        makerNameFormal = temp.getString("makerNameFormal");
        makerPageUrlPC = temp.getString("makerPageUrlPC");
        makerPageUrlMobile = temp.getString("makerPageUrlMobile");
        // Each getter must match the type used in writeToParcel: reading one of these long keys
        // with getInt, for example, gives the default 0 instead of the stored value.
        itemCount = temp.getLong("itemCount");
        salesItemCount = temp.getLong("salesItemCount");
        usedExcludeCount = temp.getLong("usedExcludeCount");
        usedExcludeSalesItemCount = temp.getLong("usedExcludeSalesItemCount");
        maxPrice = temp.getLong("maxPrice");
        salesMaxPrice = temp.getLong("salesMaxPrice");
        usedExcludeMaxPrice = temp.getLong("usedExcludeMaxPrice");
        usedExcludeSalesMaxPrice = temp.getLong("usedExcludeSalesMaxPrice");
        minPrice = temp.getLong("minPrice");
        salesMinPrice = temp.getLong("salesMinPrice");
        usedExcludeMinPrice = temp.getLong("usedExcludeMinPrice");
        usedExcludeSalesMinPrice = temp.getLong("usedExcludeSalesMinPrice");
        averagePrice = temp.getLong("averagePrice");
        reviewCount = temp.getLong("reviewCount");
        // Read with getFloat because it was stored with putFloat; getDouble on this key would
        // return the default 0.0.
        reviewAverage = temp.getFloat("reviewAverage");
        reviewUrlPC = temp.getString("reviewUrlPC");
        reviewUrlMobile = temp.getString("reviewUrlMobile");
        rank = temp.getLong("rank");
        rankTargetGenreId = temp.getInt("rankTargetGenreId");
        rankTargetProductCount = temp.getLong("rankTargetProductCount");
        genreId = temp.getInt("genreId");
        genreName = temp.getString("genreName");
        // Gives back an ArrayList of VelrizoProductDetail entries rebuilt through their CREATOR,
        // or null when null was written.
        productDetails = temp.getParcelableArrayList("productDetails");
    }

    /**
     * Android calls createFromParcel to rebuild an item from a Parcel; newArray supplies typed
     * arrays when items are read as an array.
     */
    public static final Creator<VelrizoProductItem> CREATOR
            = new Creator<VelrizoProductItem>() {
        public VelrizoProductItem createFromParcel(Parcel in) {
            return new VelrizoProductItem(in);
        }

        public VelrizoProductItem[] newArray(int size) {
            return new VelrizoProductItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Bundle on each call, so repeated writes share no state.
        Bundle temp = new Bundle();
        temp.putString("productId", productId);
        temp.putString("productName", productName);
        temp.putString("productNo", productNo);
        temp.putString("brandName", brandName);
        temp.putString("productCode", productCode);
        temp.putString("productUrlPC", productUrlPC);
        temp.putString("productUrlMobile", productUrlMobile);
        temp.putString("affiliateUrl", affiliateUrl);
        temp.putString("smallImageUrl", smallImageUrl);
        temp.putString("mediumImageUrl", mediumImageUrl);
        temp.putString("productCaption", productCaption);
        temp.putString("releaseDate", releaseDate);
        temp.putString("makerCode", makerCode);
        temp.putString("makerName", makerName);
        temp.putString("makerNameKana", makerNameKana);
        temp.putString("makerNameFormal", makerNameFormal);
        temp.putString("makerPageUrlPC", makerPageUrlPC);
        temp.putString("makerPageUrlMobile", makerPageUrlMobile);
        // These keys must equal the ones the Parcel constructor reads; renaming a key on one side
        // only makes that field come back as 0 or null.
        temp.putLong("itemCount", itemCount);
        temp.putLong("salesItemCount", salesItemCount);
        temp.putLong("usedExcludeCount", usedExcludeCount);
        temp.putLong("usedExcludeSalesItemCount", usedExcludeSalesItemCount);
        temp.putLong("maxPrice", maxPrice);
        temp.putLong("salesMaxPrice", salesMaxPrice);
        temp.putLong("usedExcludeMaxPrice", usedExcludeMaxPrice);
        temp.putLong("usedExcludeSalesMaxPrice", usedExcludeSalesMaxPrice);
        temp.putLong("minPrice", minPrice);
        temp.putLong("salesMinPrice", salesMinPrice);
        temp.putLong("usedExcludeMinPrice", usedExcludeMinPrice);
        temp.putLong("usedExcludeSalesMinPrice", usedExcludeSalesMinPrice);
        temp.putLong("averagePrice", averagePrice);
        temp.putLong("reviewCount", reviewCount);
        temp.putFloat("reviewAverage", reviewAverage);
        temp.putString("reviewUrlPC", reviewUrlPC);
        temp.putString("reviewUrlMobile", reviewUrlMobile);
        temp.putLong("rank", rank);
        temp.putInt("rankTargetGenreId", rankTargetGenreId);
        temp.putLong("rankTargetProductCount", rankTargetProductCount);
        temp.putInt("genreId", genreId);
        temp.putString("genreName", genreName);
        // Copied into an ArrayList because putParcelableArrayList only accepts that type, while
        // the field is any List. A null productDetails is stored as null.
        temp.putParcelableArrayList("productDetails", productDetails == null ? null
                : new ArrayList<VelrizoProductDetail>(productDetails));
        // The whole item is written as one Bundle, so the Parcel constructor must read exactly one
        // Bundle back with readBundle.
        dest.writeBundle(temp);
    }
}
