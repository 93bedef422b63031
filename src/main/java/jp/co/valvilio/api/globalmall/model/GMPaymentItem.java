/*
 * Carries one line of a payment request, an id, price, quantity and name, all as strings, mapped
 * by Gson to JSON keys and parcelled as a single Bundle. It has no equals or hashCode of its own,
 * so two items compare by identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The Class GMPaymentItem is the object defined to capsulate the information of a payment item.
 */
public class GMPaymentItem implements Parcelable {

    private static final String KEY_ID = "id";
    private static final String KEY_PRICE = "price";
    private static final String KEY_QUANTITY = "quantity";
    private static final String KEY_NAME = "name";

    private static final String SHIPPINGFEE_ID = "thefiveboxingwizardsjumpquickly";
    private static final String SHIPPINGFEE_NAME = "Shipping Fee";
    private static final String SHIPPINGFEE_QTY = "1";

    @SerializedName(KEY_ID)
    private String id;

    /**
     * Price and quantity are kept as text exactly as supplied, with no parsing or range check
     * here.
     */
    @SerializedName(KEY_PRICE)
    private String price;

    @SerializedName(KEY_QUANTITY)
    private String quantity;

    @SerializedName(KEY_NAME)
    private String name;

    public static final Creator<GMPaymentItem> CREATOR = new Creator<GMPaymentItem>() {

        @Override
        public GMPaymentItem createFromParcel(Parcel source) {
            return new GMPaymentItem(source);
        }

        @Override
        public GMPaymentItem[] newArray(int size) {
            return new GMPaymentItem[size];
        }

    };

    public GMPaymentItem() {
    }

    public GMPaymentItem(Parcel parcel) {
        // Reads back the one bundle that writeToParcel writes; a key absent from it leaves the
        // matching field null.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        id = bundle.getString(KEY_ID);
        price = bundle.getString(KEY_PRICE);
        quantity = bundle.getString(KEY_QUANTITY);
        name = bundle.getString(KEY_NAME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_PRICE, price);
        bundle.putString(KEY_QUANTITY, quantity);
        bundle.putString(KEY_NAME, name);
        // Same four keys as the Parcel constructor, so adding a field means adding it in both
        // places.
        dest.writeBundle(bundle);
    }

}
