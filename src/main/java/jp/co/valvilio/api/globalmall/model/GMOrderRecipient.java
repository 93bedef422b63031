/*
 * Holds the name, contact details and up to five address lines of an order recipient, mapped by
 * Gson to the JSON keys in the constants and parcelled as one Bundle. The fields and keys are
 * protected so a subclass can add its own fields and parcel them after these. writeToParcel and
 * the Parcel constructor share the key set, and equals and hashCode are both derived from Gson's
 * JSON text of the object.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMOrderRecipient implements Parcelable {

    /**
     * Keys shared by the SerializedName annotations and the bundle, so renaming one changes both
     * the JSON wire name and the parcel layout.
     */
    protected static final String KEY_COUNTRY_CODE = "countryCode";
    protected static final String KEY_POSTAL_CODE = "postalCode";
    protected static final String KEY_PHONE_NUMBER = "phoneNumber";
    protected static final String KEY_NAME = "name";
    protected static final String KEY_STATE_CODE = "stateCode";
    protected static final String KEY_CITY = "city";
    protected static final String KEY_ADDRESS_1 = "address1";
    protected static final String KEY_ADDRESS_2 = "address2";
    protected static final String KEY_ADDRESS_3 = "address3";
    protected static final String KEY_ADDRESS_4 = "address4";
    protected static final String KEY_ADDRESS_5 = "address5";
    protected static final String KEY_EMAIL_ADDRESS = "emailAddress";

    @SerializedName(KEY_COUNTRY_CODE)
    protected String countryCode;

    @SerializedName(KEY_POSTAL_CODE)
    protected String postalCode;

    @SerializedName(KEY_PHONE_NUMBER)
    protected String phoneNumber;

    @SerializedName(KEY_NAME)
    protected String name;

    @SerializedName(KEY_STATE_CODE)
    protected String stateCode;

    @SerializedName(KEY_CITY)
    protected String city;

    /**
     * The five address lines are separate strings; nothing here requires any of them to be set or
     * filled in order.
     */
    @SerializedName(KEY_ADDRESS_1)
    protected String address1;

    @SerializedName(KEY_ADDRESS_2)
    protected String address2;

    @SerializedName(KEY_ADDRESS_3)
    protected String address3;

    @SerializedName(KEY_ADDRESS_4)
    protected String address4;

    @SerializedName(KEY_ADDRESS_5)
    protected String address5;

    @SerializedName(KEY_EMAIL_ADDRESS)
    protected String emailAddress;

    public static final Creator<GMOrderRecipient> CREATOR = new Creator<GMOrderRecipient>() {

        @Override
        public GMOrderRecipient createFromParcel(Parcel source) {
            return new GMOrderRecipient(source);
        }

        @Override
        public GMOrderRecipient[] newArray(int size) {
            return new GMOrderRecipient[size];
        }

    };

    public GMOrderRecipient() {
    }

    public GMOrderRecipient(Parcel parcel) {

        // Reads the single bundle written by writeToParcel; a subclass constructor that calls this
        // one then keeps reading from the same parcel after it.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        name = bundle.getString(KEY_NAME);
        emailAddress = bundle.getString(KEY_EMAIL_ADDRESS);
        phoneNumber = bundle.getString(KEY_PHONE_NUMBER);
        countryCode = bundle.getString(KEY_COUNTRY_CODE);
        postalCode = bundle.getString(KEY_POSTAL_CODE);
        stateCode = bundle.getString(KEY_STATE_CODE);
        city = bundle.getString(KEY_CITY);
        address1 = bundle.getString(KEY_ADDRESS_1);
        address2 = bundle.getString(KEY_ADDRESS_2);
        address3 = bundle.getString(KEY_ADDRESS_3);
        address4 = bundle.getString(KEY_ADDRESS_4);
        address5 = bundle.getString(KEY_ADDRESS_5);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }

        if (otherObject == this) {
            return true;
        }

        if (!(otherObject instanceof GMOrderRecipient)) {
            return false;
        }

        GMOrderRecipient other = (GMOrderRecipient) otherObject;
        Gson gson = new Gson();
        // toJsonTree without a type argument serializes by the runtime class, so for a subclass
        // such as GMOrderShopper its extra field is compared too; null fields are left out, so two
        // recipients with only name "A" set both render as {"name":"A"}.
        return gson.toJsonTree(this).toString().equals(gson.toJsonTree(other).toString());
    }

    @Override
    public int hashCode() {
        // Uses the same runtime-class JSON text as equals, keeping hashes consistent with it for
        // subclasses as well.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_EMAIL_ADDRESS, emailAddress);
        bundle.putString(KEY_PHONE_NUMBER, phoneNumber);
        bundle.putString(KEY_COUNTRY_CODE, countryCode);
        bundle.putString(KEY_POSTAL_CODE, postalCode);
        bundle.putString(KEY_STATE_CODE, stateCode);
        bundle.putString(KEY_CITY, city);
        bundle.putString(KEY_ADDRESS_1, address1);
        bundle.putString(KEY_ADDRESS_2, address2);
        bundle.putString(KEY_ADDRESS_3, address3);
        bundle.putString(KEY_ADDRESS_4, address4);
        bundle.putString(KEY_ADDRESS_5, address5);
        // Exactly one bundle is written here; a subclass's writeToParcel must append its own data
        // after it, in the order its Parcel constructor reads.
        parcel.writeBundle(bundle);
    }

}
