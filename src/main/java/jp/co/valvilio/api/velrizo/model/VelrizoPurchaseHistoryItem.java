/*
 * Holds one purchased item from JSON and carries it through a Parcel as a single Bundle. Three
 * JSON keys differ from their field names: "price", "bId" and "image_url" land in itemPrice,
 * basketId and imageUrls. The Bundle uses those field names, so writeToParcel and the Parcel
 * constructor must agree with each other, not with the JSON.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoPurchaseHistoryItem implements Parcelable, Gsonable {
    @SerializedName(value = "itemId")
    int itemId;
    @SerializedName(value = "itemCode")
    String itemCode;
    @SerializedName(value = "itemName")
    String itemName;
    @SerializedName(value = "itemUrl")
    String itemUrl;
    @SerializedName(value = "genreId")
    int genreId;
    @SerializedName(value = "price")
    int itemPrice;
    @SerializedName(value = "bId")
    int basketId;
    @SerializedName(value = "itemReviewConfkey")
    String itemReviewConfkey;
    @SerializedName(value = "adultFlag")
    int adultFlag;
    /**
     * Starts as an empty array, so an item whose JSON has no image_url has no URLs rather than
     * null.
     */
    @SerializedName(value = "image_url")
    String[] imageUrls = {};

    /**
     * Accepts null; that null is then written to the Bundle and read back as null.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public static final Creator<VelrizoPurchaseHistoryItem> CREATOR
            = new Creator<VelrizoPurchaseHistoryItem>() {
        public VelrizoPurchaseHistoryItem createFromParcel(Parcel in) {
            return new VelrizoPurchaseHistoryItem(in);
        }

        public VelrizoPurchaseHistoryItem[] newArray(int size) {
            return new VelrizoPurchaseHistoryItem[size];
        }
    };

    public VelrizoPurchaseHistoryItem() {
    }

    public VelrizoPurchaseHistoryItem(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Each int comes back 0 if its key is absent from the Bundle.
        itemId = bundle.getInt("itemId");
        itemCode = bundle.getString("itemCode");
        itemName = bundle.getString("itemName");
        itemUrl = bundle.getString("itemUrl");
        genreId = bundle.getInt("genreId");
        itemPrice = bundle.getInt("itemPrice");
        basketId = bundle.getInt("basketId");
        itemReviewConfkey = bundle.getString("itemReviewConfkey");
        adultFlag = bundle.getInt("adultFlag");
        // Replaces the empty-array initializer, so the result is null when null was written or the
        // key is missing.
        imageUrls = bundle.getStringArray("imageUrls");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle temp = new Bundle();
        temp.putInt("itemId", itemId);
        temp.putString("itemCode", itemCode);
        temp.putString("itemName", itemName);
        temp.putString("itemUrl", itemUrl);
        temp.putInt("genreId", genreId);
        // Bundle key is itemPrice, not the JSON key price.
        temp.putInt("itemPrice", itemPrice);
        temp.putInt("basketId", basketId);
        temp.putString("itemReviewConfkey", itemReviewConfkey);
        temp.putInt("adultFlag", adultFlag);
        temp.putStringArray("imageUrls", imageUrls);

        dest.writeBundle(temp);
    }
}
