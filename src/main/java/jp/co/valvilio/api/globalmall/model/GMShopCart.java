/*
 * Holds a shop identifier and the GMItem array of that shop's cart, filled by Gson from JSON and
 * passed between Android components as a Parcel. Parceling goes through one Bundle whose keys
 * double as the JSON names. equals and hashCode both work on the Gson JSON string of the whole
 * object, so they stay consistent with each other.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMShopCart implements Parcelable{
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_ITEMS = "items";

    @SerializedName(KEY_SHOP_ID)
    private String shopId;
    @SerializedName(KEY_ITEMS)
    private GMItem[] items;

    public GMShopCart() {
    }

    public GMShopCart(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.shopId = data.getString(KEY_SHOP_ID);
        // getParcelableArray returns a Parcelable[], so the value goes through
        // ModelUtils.copyParcelableArray with GMItem.class before it is stored in the GMItem[]
        // field.
        this.items = ModelUtils.copyParcelableArray(GMItem.class,
        data.getParcelableArray(KEY_ITEMS));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided only by the toString results of gson.toJsonTree for each side.
        // GMItem.equals is not called here.
        if (o != null) {
            if (o == this) {
                return true;
            } else if (o instanceof GMShopCart) {
                GMShopCart that = (GMShopCart) o;
                Gson gson = new Gson();
                String thisJson = gson.toJsonTree(this).toString();
                String thatJson = gson.toJsonTree(that, GMShopCart.class).toString();
                return thisJson.equals(thatJson);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, so equal carts give equal hash codes.
        // Each call builds a Gson and serializes the whole cart, items included.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putString(KEY_SHOP_ID, this.shopId);
        // Stored under KEY_ITEMS, which the Parcel constructor reads back with getParcelableArray.
        data.putParcelableArray(KEY_ITEMS, this.items);
        dest.writeBundle(data);
    }

    public static final Creator<GMShopCart> CREATOR = new Creator<GMShopCart>() {
        @Override
        public GMShopCart createFromParcel(Parcel in) {
            return new GMShopCart(in);
        }

        @Override
        public GMShopCart[] newArray(int size) {
            return new GMShopCart[size];
        }
    };
}
