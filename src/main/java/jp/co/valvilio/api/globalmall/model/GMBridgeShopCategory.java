/*
 * Describes a shop category by id, key and display name, all strings filled by Gson from the JSON
 * names in @SerializedName. Android passes it between components as a Parcelable by storing the
 * three strings in one Bundle under those same names. The Parcel constructor that CREATOR invokes
 * reads them back. equals and hashCode cover all three fields, so two categories with the same id
 * but a different display name are unequal.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMBridgeShopCategory implements Parcelable {
    private static final String KEY_SHOP_CATEGORY_ID = "shopCategoryId";
    private static final String KEY_SHOP_CATEGORY_KEY = "shopCategoryKey";
    private static final String KEY_DISPLAY_NAME = "displayName";

    @SerializedName(KEY_SHOP_CATEGORY_ID)
    private String shopCategoryId;

    @SerializedName(KEY_SHOP_CATEGORY_KEY)
    private String shopCategoryKey;

    @SerializedName(KEY_DISPLAY_NAME)
    private String displayName;

    public GMBridgeShopCategory() {

    }

    /**
     * Fields whose keys are absent from the Bundle stay null.
     */
    public GMBridgeShopCategory(final Parcel in) {

        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopCategoryId = bundle.getString(KEY_SHOP_CATEGORY_ID);
        shopCategoryKey = bundle.getString(KEY_SHOP_CATEGORY_KEY);
        displayName = bundle.getString(KEY_DISPLAY_NAME);
    }

    /**
     * Returning 0 marks the parcelled contents as holding no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(final Object object) {
        boolean result = false;
        if (null == object) {
        } else if (object == this) {
            result = true;
        } else if (object instanceof GMBridgeShopCategory) {
            GMBridgeShopCategory other = (GMBridgeShopCategory) object;
            // All three comparisons run because & does not short-circuit; any single mismatch
            // makes the result false.
            result = ModelUtils.equalsNullSafe(shopCategoryId, other.shopCategoryId)
                    & ModelUtils.equalsNullSafe(shopCategoryKey, other.shopCategoryKey)
                    & ModelUtils.equalsNullSafe(displayName, other.displayName);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode treats null elements as 0 and multiplies by 31 per element starting from
        // 1, so an object with all three fields null hashes to 29791.
        return Arrays.hashCode(new Object[] {shopCategoryId, shopCategoryKey, displayName});
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHOP_CATEGORY_ID, shopCategoryId);
        bundle.putString(KEY_SHOP_CATEGORY_KEY, shopCategoryKey);
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        dest.writeBundle(bundle);
    }

    public static final Creator<GMBridgeShopCategory> CREATOR = new Creator<GMBridgeShopCategory>() {
        public GMBridgeShopCategory createFromParcel(final Parcel source) {
            return new GMBridgeShopCategory(source);
        }

        public GMBridgeShopCategory[] newArray(final int size) {
            return new GMBridgeShopCategory[size];
        }
    };

}
