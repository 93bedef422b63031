/*
 * Holds one recommended product parsed by Gson from snake_case JSON keys such as "item_url" and
 * "tax_flg". It parcels itself by writing every field into one Bundle under camel-case keys, which
 * the Parcel constructor reads back. Fields default to empty strings and zeros when an instance is
 * made with the no-argument constructor.
 */
package jp.co.valvilio.api.velrizo.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class VelrizoRecommendedItem implements Parcelable, Gsonable, VelrizoItem, VelrizoItemWithShopId {

    @SerializedName("item_url") private String itemUrl = "";
    @SerializedName("item_name") private String itemName = "";
    @SerializedName("shop_name") private String shopName = "";
    @SerializedName("medium_image_url") private String mediumImageUrl = "";
    @SerializedName("review_num") private int reviewNum = 0;
    @SerializedName("item_price") private int itemPrice = 0;
    @SerializedName("tax_flg") private int taxFlag = 0;
    @SerializedName("mobile_flg") private int mobileFlag = 0;
    /**
     * The item and shop ids are long, so the parcel code must use putLong and getLong for them;
     * reading a long key with getInt would yield the default 0 instead.
     */
    @SerializedName("item_id") private long itemId = 0;
    @SerializedName("postage_flg") private int postageFlag = 0;
    @SerializedName("review_average") private double reviewAverage = 0;
    @SerializedName("shop_id") private long shopId = 0;

    public VelrizoRecommendedItem() {

    }

    /**
     * Expects the single Bundle that writeToParcel writes. A missing key reads back as 0, 0.0 or
     * null, depending on its type.
     */
    public VelrizoRecommendedItem(final Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        itemUrl = bundle.getString("itemUrl");
        itemName = bundle.getString("itemName");
        shopName = bundle.getString("shopName");
        mediumImageUrl = bundle.getString("mediumImageUrl");
        reviewNum = bundle.getInt("reviewNum");
        itemPrice = bundle.getInt("itemPrice");
        taxFlag = bundle.getInt("taxFlag");
        mobileFlag = bundle.getInt("mobileFlag");
        itemId = bundle.getLong("itemId");
        postageFlag = bundle.getInt("postageFlag");
        reviewAverage = bundle.getDouble("reviewAverage");
        shopId = bundle.getLong("shopId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("itemUrl", itemUrl);
        bundle.putString("itemName", itemName);
        bundle.putString("shopName", shopName);
        bundle.putString("mediumImageUrl", mediumImageUrl);
        bundle.putInt("reviewNum", reviewNum);
        bundle.putInt("itemPrice", itemPrice);
        bundle.putInt("taxFlag", taxFlag);
        bundle.putInt("mobileFlag", mobileFlag);
        bundle.putLong("itemId", itemId);
        bundle.putInt("postageFlag", postageFlag);
        bundle.putDouble("reviewAverage", reviewAverage);
        bundle.putLong("shopId", shopId);
        // Writing one Bundle keeps the format symmetric with the constructor, which reads exactly
        // one Bundle.
        dest.writeBundle(bundle);
    }

    /**
     * Android finds this static field by name to unparcel the class; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<VelrizoRecommendedItem> CREATOR = new Creator<VelrizoRecommendedItem>() {
        @Override
        public VelrizoRecommendedItem createFromParcel(final Parcel in) {
            return new VelrizoRecommendedItem(in);
        }

        @Override
        public VelrizoRecommendedItem[] newArray(final int size) {
            return new VelrizoRecommendedItem[size];
        }
    };

}
