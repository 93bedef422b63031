/*
 * Holds the result of a bulk item lookup: an int status, message strings and a map from key to
 * GMShopItem. Gson fills it from JSON, and it travels across a Parcel inside one Bundle. equals
 * compares all three fields and hashCode hashes the same three, so two results can be compared by
 * value.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopItemBulkGetResult implements Parcelable {

    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SHOP_ITEMS = "shopItems";

    @SerializedName(KEY_STATUS)
    private int status;
    @SerializedName(KEY_MESSAGE)
    private String[] message;
    /**
     * The map is put into the Bundle with putSerializable, because a HashMap is Serializable.
     */
    @SerializedName(KEY_SHOP_ITEMS)
    private HashMap<String, GMShopItem> shopItems;

    public GMShopItemBulkGetResult() {
    }

    public static final Creator<GMShopItemBulkGetResult> CREATOR = new Creator<GMShopItemBulkGetResult>() {
        @Override
        public GMShopItemBulkGetResult createFromParcel(Parcel source) {
            return new GMShopItemBulkGetResult(source);
        }

        @Override
        public GMShopItemBulkGetResult[] newArray(int size) {
            return new GMShopItemBulkGetResult[size];
        }
    };

    public GMShopItemBulkGetResult(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        status = bundle.getInt(KEY_STATUS);
        message = bundle.getStringArray(KEY_MESSAGE);
        // getSerializable returns a Serializable, so an unchecked cast restores the map type. A
        // missing key gives null.
        shopItems = (HashMap<String, GMShopItem>) bundle.getSerializable(KEY_SHOP_ITEMS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike GMShopItem.equals, a field that is null on only one side makes the result false here.
     * When both sides are null, that field counts as a match.
     */
    public boolean equals(Object object) {
        boolean eq = false;
        if (object != null) {
            if (object == this) {
                eq = true;
            } else if (object instanceof GMShopItemBulkGetResult) {
                GMShopItemBulkGetResult other = (GMShopItemBulkGetResult) object;
                eq = status == other.status;

                if (message != null && other.message != null) {
                    int count = message.length;
                    if (count != other.message.length)
                        return false;
                    for (int i = 0; i < count; i++) {
                        eq &= ModelUtils.equalsNullSafe(message[i], other.message[i]);
                    }
                } else if (message != other.message) {
                    return false;
                }

                // The maps match when their sizes agree and every key of this map is in the other
                // with an equal value. Equal sizes plus this one-way key check cover both
                // directions. For example, {a=X} against {b=X} passes the size check at 1 but
                // returns false on key a.
                if (shopItems != null && other.shopItems != null) {
                    int count = shopItems.size();
                    if (count != other.shopItems.size()) {
                        return false;
                    }

                    Set<String> keys = shopItems.keySet();
                    for (String key : keys) {
                        if (other.shopItems.containsKey(key)) {
                            eq &= ModelUtils.equalsNullSafe(shopItems.get(key), other.shopItems.get(key));
                        } else {
                            return false;
                        }
                    }
                } else if (shopItems != other.shopItems) {
                    return false;
                }
            }
        }
        return eq;
    }

    /**
     * deepHashCode hashes message by its elements, as equals compares it.
     */
    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {status, message, shopItems});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        bundle.putStringArray(KEY_MESSAGE, message);
        bundle.putSerializable(KEY_SHOP_ITEMS, shopItems);
        dest.writeBundle(bundle);
    }
}
