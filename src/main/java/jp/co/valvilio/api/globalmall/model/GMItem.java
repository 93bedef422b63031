/*
 * Identifies a quantity of one item variant from a merchant, with price and currency kept as
 * strings, read from JSON by Gson and moved between components as a Parcelable inside one Bundle.
 * Equality and hashing come from the Gson JSON form, so two items match only when all six fields
 * agree, with a null matching only a null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItem implements Parcelable {

    private static final String KEY_MERCHANT_ID="merchantId";
    private static final String KEY_ITEM_ID="itemId";
    private static final String KEY_ITEM_VARIANT_ID="itemVariantId";
    private static final String KEY_PRICE="price";
    private static final String KEY_CURRENCY="currency";
    /**
     * The key is plural while the field is singular; both the JSON name and the Bundle key are
     * quantities.
     */
    private static final String KEY_QUANTITY="quantities";

    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;

    @SerializedName(KEY_ITEM_ID)
    private String itemId;

    @SerializedName(KEY_ITEM_VARIANT_ID)
    private String itemVariantId;

    @SerializedName(KEY_PRICE)
    private String price;

    @SerializedName(KEY_CURRENCY)
    private String currency;

    @SerializedName(KEY_QUANTITY)
    private int quantity;

    public static final Creator<GMItem> CREATOR = new Creator<GMItem>() {
        @Override
        public GMItem createFromParcel(final Parcel in) {
            return new GMItem(in);
        }

        @Override
        public GMItem[] newArray(final int size) {
            return new GMItem[size];
        }
    };


    public GMItem() {
    }

    public GMItem(final Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        merchantId = bundle.getString(KEY_MERCHANT_ID);
        itemId = bundle.getString(KEY_ITEM_ID);
        itemVariantId = bundle.getString(KEY_ITEM_VARIANT_ID);
        price = bundle.getString(KEY_PRICE);
        currency = bundle.getString(KEY_CURRENCY);
        // A missing quantity reads as 0, the same value an unset field holds.
        quantity = bundle.getInt(KEY_QUANTITY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        if(obj != null) {
            if(obj == this) {
                result = true;
            } else if(obj instanceof GMItem) {
                final GMItem otherModel = (GMItem)obj;

                // Two models are equal when Gson gives both the same JSON form
                final Gson gson = new Gson();
                // For example, two items that have only the same itemId and quantity 2 set both
                // serialize to an itemId entry and a quantities entry of 2, null fields being
                // omitted, so they are equal.
                final String objStr = gson.toJsonTree(this).toString();
                final String modelStr = gson.toJsonTree(otherModel, GMItem.class).toString();
                result = objStr.equals(modelStr);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Fields are stored by key, so the order of the puts here need not follow the gets in the
        // Parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MERCHANT_ID, merchantId);
        bundle.putString(KEY_ITEM_ID, itemId);
        bundle.putString(KEY_ITEM_VARIANT_ID, itemVariantId);
        bundle.putString(KEY_PRICE, price);
        bundle.putString(KEY_CURRENCY, currency);
        bundle.putInt(KEY_QUANTITY, quantity);

        dest.writeBundle(bundle);
    }
}
