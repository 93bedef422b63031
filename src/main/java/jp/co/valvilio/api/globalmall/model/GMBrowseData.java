/*
 * Carries identifiers for a browsed item and its shop, namely merchant id, shop id, shop URL, shop
 * name and item id. Gson fills them from the JSON names in @SerializedName, and the object is
 * passed between Android components as a Parcelable. writeToParcel stores all five strings in one
 * Bundle under those names and the Parcel constructor reads them back, so every field survives a
 * round trip. Only merchantId, shopId and itemId have getters, while shopUrl and shopName are only
 * carried through. Without equals or hashCode overrides, two instances are equal only when they
 * are the same object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents browse data.
 */
public class GMBrowseData implements Parcelable {

    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_SHOP_URL = "shopUrl";
    private static final String KEY_SHOP_NAME = "shopName";
    private static final String KEY_ITEM_ID = "itemId";

    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;

    @SerializedName(KEY_SHOP_ID)
    private String shopId;

    @SerializedName(KEY_SHOP_URL)
    private String shopUrl;

    @SerializedName(KEY_SHOP_NAME)
    private String shopName;

    @SerializedName(KEY_ITEM_ID)
    private String itemId;

    public GMBrowseData() {

    }

    /**
     * This class constructor forms an object {@link GMBrowseData} from {@link Parcel}.
     * @param in    {@link Parcel} which holds data of {@link GMBrowseData}
     */
    public GMBrowseData(final Parcel in) {

        // Reads the Bundle written by writeToParcel, using this class's loader; keys absent from
        // it leave the matching fields null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        merchantId = bundle.getString(KEY_MERCHANT_ID);
        shopId = bundle.getString(KEY_SHOP_ID);
        shopUrl = bundle.getString(KEY_SHOP_URL);
        shopName = bundle.getString(KEY_SHOP_NAME);
        itemId = bundle.getString(KEY_ITEM_ID);
    }

    public String getMerchantId() {

        return merchantId;
    }

    public String getShopId() {

        return shopId;
    }

    public String getItemId() {

        return itemId;
    }


    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_MERCHANT_ID, merchantId);
        bundle.putString(KEY_SHOP_ID, shopId);
        bundle.putString(KEY_SHOP_URL, shopUrl);
        bundle.putString(KEY_SHOP_NAME, shopName);
        bundle.putString(KEY_ITEM_ID, itemId);
        // All five fields go into the Bundle, including shopUrl and shopName, which have no
        // getters.
        dest.writeBundle(bundle);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances and arrays when
     * unparcelling.
     */
    public static final Creator<GMBrowseData> CREATOR = new Creator<GMBrowseData>() {

        public GMBrowseData createFromParcel(final Parcel source) {

            return new GMBrowseData(source);
        }

        public GMBrowseData[] newArray(final int size) {

            // Elements of the new array start as null.
            return new GMBrowseData[size];
        }
    };

}
