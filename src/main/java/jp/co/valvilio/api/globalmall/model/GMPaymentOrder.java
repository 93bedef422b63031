/*
 * Groups the buyer's email and IP address, the payment items and a shipping address for a payment
 * request. Gson maps the fields by the key constants; for parcelling, everything goes into one
 * Bundle, with the items as a Parcelable array and the address as a nested Parcelable. No equals
 * or hashCode is defined here, so orders compare by identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The Class GMPaymentOrder is the object defined to capsulate the order details of a payment
 * request.
 */
public class GMPaymentOrder implements Parcelable {

    private static final String KEY_EMAIL = "email";
    private static final String KEY_IP_ADDRESS = "ipAddress";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_SHIPPING_ADDRESS = "shippingAddress";

    @SerializedName(KEY_EMAIL)
    private String email;

    @SerializedName(KEY_IP_ADDRESS)
    private String ipAddress;

    @SerializedName(KEY_ITEMS)
    private GMPaymentItem[] items;

    @SerializedName(KEY_SHIPPING_ADDRESS)
    private GMPaymentShippingAddress shippingAddress;

    public static final Creator<GMPaymentOrder> CREATOR = new Creator<GMPaymentOrder>() {

        @Override
        public GMPaymentOrder createFromParcel(Parcel source) {
            return new GMPaymentOrder(source);
        }

        @Override
        public GMPaymentOrder[] newArray(int size) {
            return new GMPaymentOrder[size];
        }

    };

    public GMPaymentOrder() {
    }

    public GMPaymentOrder(Parcel parcel) {
        // The class loader is needed so the bundle can rebuild the nested shipping address and
        // item objects.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        email = bundle.getString(KEY_EMAIL);
        ipAddress = bundle.getString(KEY_IP_ADDRESS);
        // The items array read next comes back from the bundle as Parcelable[], which cannot be
        // cast to GMPaymentItem[], hence the pass through ModelUtils.copyParcelableArray with the
        // element class.
        shippingAddress = bundle.getParcelable(KEY_SHIPPING_ADDRESS);

        // Copy the items in the array from the parcel
        items = ModelUtils.copyParcelableArray(GMPaymentItem.class,
                bundle.getParcelableArray((KEY_ITEMS)));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_IP_ADDRESS, ipAddress);
        bundle.putParcelable(KEY_SHIPPING_ADDRESS, shippingAddress);
        // Copy the items in the array to the parcel
        bundle.putParcelableArray(KEY_ITEMS, items);
        // One bundle holds all four keys, matching what the Parcel constructor reads.
        dest.writeBundle(bundle);
    }

}
