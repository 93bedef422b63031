/*
 * Holds a shipping address as seven strings that Gson maps from JSON and that are parceled through
 * one Bundle under the same key names. It keeps Object's equals and hashCode, so two addresses
 * with identical fields still count as different objects in sets and maps.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * GMPaymentShippingAddress
 *
 * Shipping address in payment
 */
public class GMPaymentShippingAddress implements Parcelable {

    /**
     * Each key is both the JSON name and the Bundle key. A change here alters the JSON mapping and
     * the parcel layout together.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_STREET = "street";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_POSTAL_CODE = "postalCode";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_COUNTRY_CODE = "countryCode";

    @SerializedName(KEY_NAME)
    private String name;
    @SerializedName(KEY_STREET)
    private String street;
    @SerializedName(KEY_CITY)
    private String city;
    @SerializedName(KEY_STATE)
    private String state;
    @SerializedName(KEY_POSTAL_CODE)
    private String postalCode;
    @SerializedName(KEY_PHONE)
    private String phone;
    @SerializedName(KEY_COUNTRY_CODE)
    private String countryCode;

    public GMPaymentShippingAddress() {}

    /**
     * Reads back the Bundle that writeToParcel wrote. Any key that is not present leaves its field
     * null.
     */
    public GMPaymentShippingAddress(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        name = bundle.getString(KEY_NAME);
        street = bundle.getString(KEY_STREET);
        city = bundle.getString(KEY_CITY);
        state = bundle.getString(KEY_STATE);
        postalCode = bundle.getString(KEY_POSTAL_CODE);
        phone = bundle.getString(KEY_PHONE);
        countryCode = bundle.getString(KEY_COUNTRY_CODE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are stored by key, so the order of these puts does not matter. Null fields are
        // written as null entries and read back as null.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_STREET, street);
        bundle.putString(KEY_CITY, city);
        bundle.putString(KEY_STATE, state);
        bundle.putString(KEY_POSTAL_CODE, postalCode);
        bundle.putString(KEY_PHONE, phone);
        bundle.putString(KEY_COUNTRY_CODE, countryCode);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMPaymentShippingAddress> CREATOR =
            new Parcelable.Creator<GMPaymentShippingAddress>() {
        @Override
        public GMPaymentShippingAddress createFromParcel(Parcel source) {
            return new GMPaymentShippingAddress(source);
        }

        @Override
        public GMPaymentShippingAddress[] newArray(int size) {
            return new GMPaymentShippingAddress[size];
        }
    };
}
