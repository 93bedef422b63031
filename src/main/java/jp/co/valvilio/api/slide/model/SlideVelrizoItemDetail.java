/*
 * Holds the detail fields of one item (shop and item ids, names, code, price, two flags, review
 * figures and a URL), filled by Gson and parceled as a Parcelable. Each value goes into a single
 * Bundle under its JSON key, which differs from the field name for the flags and the review count,
 * so both the constructor and writeToParcel use the JSON strings.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideVelrizoItemDetail implements Parcelable, Gsonable {

    @SerializedName("shopId")
    private int shopId;

    @SerializedName("itemId")
    private int itemId;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("itemName")
    private String itemName;

    @SerializedName("itemCode")
    private String itemCode;

    @SerializedName("price")
    private int price;

    /**
     * The field is taxFlag, but both the JSON and the bundle use "taxFlg"; the same holds for
     * postageFlag with "postageFlg", and reviewCount travels as "reviewNum".
     */
    @SerializedName("taxFlg")
    private boolean taxFlag;

    @SerializedName("postageFlg")
    private boolean postageFlag;

    /**
     * Stored as a float, so it passes through putFloat and getFloat rather than the double
     * methods; changing the type means changing both calls.
     */
    @SerializedName("reviewAverage")
    private float reviewAverage;

    @SerializedName("reviewNum")
    private int reviewCount;

    @SerializedName("itemUrl")
    private String itemUrl;

    public static final Creator<SlideVelrizoItemDetail> CREATOR = new Creator<SlideVelrizoItemDetail>() {
        public SlideVelrizoItemDetail createFromParcel(Parcel in) {
            return new SlideVelrizoItemDetail(in);
        }

        public SlideVelrizoItemDetail[] newArray(int size) {
            return new SlideVelrizoItemDetail[size];
        }
    };

    public SlideVelrizoItemDetail() {
        super();
    }

    public SlideVelrizoItemDetail(final Parcel in) {
        super();

        // Any key absent from the bundle reads back as its type's default: 0 for ints, 0f for the
        // average, false for the flags and null for strings.
        final Bundle data = in.readBundle(getClass().getClassLoader());
        shopId = data.getInt("shopId");
        itemId = data.getInt("itemId");
        shopName = data.getString("shopName");
        itemName = data.getString("itemName");
        itemCode = data.getString("itemCode");
        price = data.getInt("price");
        taxFlag = data.getBoolean("taxFlg");
        postageFlag = data.getBoolean("postageFlg");
        reviewAverage = data.getFloat("reviewAverage");
        reviewCount = data.getInt("reviewNum");
        itemUrl = data.getString("itemUrl");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle data = new Bundle();
        data.putInt("shopId", shopId);
        data.putInt("itemId", itemId);
        data.putString("shopName", shopName);
        data.putString("itemName", itemName);
        data.putString("itemCode", itemCode);
        data.putInt("price", price);
        data.putBoolean("taxFlg", taxFlag);
        data.putBoolean("postageFlg", postageFlag);
        data.putFloat("reviewAverage", reviewAverage);
        data.putInt("reviewNum", reviewCount);
        data.putString("itemUrl", itemUrl);

        dest.writeBundle(data);
    }

}
