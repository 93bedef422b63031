/*
 * Holds one shop address as fourteen string fields that Gson fills from JSON and that move between
 * Android components as a Parcel. writeToParcel packs every field into a single Bundle under the
 * same key strings that name the JSON fields, and the Parcel constructor, reached through CREATOR,
 * reads them back by key, so the two sides need not agree on order but must share keys. equals and
 * hashCode both cover all fourteen fields, so equal addresses hash alike in sets and maps.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Data Object to represent a Shop Address.
 */
public class GMShopAddress implements Parcelable {
    private static final String KEY_ADDRESS_ID = "addressId";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_BUILDING_NAME = "buildingName";
    private static final String KEY_FAX_NUMBER = "faxNumber";
    private static final String KEY_ADDRESS_1 = "address1";
    private static final String KEY_ADDRESS_2 = "address2";
    private static final String KEY_ADDRESS_3 = "address3";
    private static final String KEY_ADDRESS_4 = "address4";
    private static final String KEY_ADDRESS_5 = "address5";
    private static final String KEY_CITY = "city";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_POSTAL_CODE = "postalCode";
    /**
     * The address ID to refer to this address.
     */
    @SerializedName(KEY_ADDRESS_ID)
    private String addressId;
    /**
     * The name associated with the address.
     */
    @SerializedName(KEY_NAME)
    private String name;
    /**
     * The description of the address.
     */
    @SerializedName(KEY_DESCRIPTION)
    private String description;
    /**
     * The phone number associated with a shop address.
     */
    @SerializedName(KEY_PHONE_NUMBER)
    private String phoneNumber;
    /**
     * The building name associated with the shop address.
     */
    @SerializedName(KEY_BUILDING_NAME)
    private String buildingName;
    /**
     * The fax number associated with the shop address.
     */
    @SerializedName(KEY_FAX_NUMBER)
    private String faxNumber;
    /**
     * The first line of the address.
     */
    @SerializedName(KEY_ADDRESS_1)
    private String address1;
    /**
     * The second line of the address
     */
    @SerializedName(KEY_ADDRESS_2)
    private String address2;
    /**
     * The third line of the address
     */
    @SerializedName(KEY_ADDRESS_3)
    private String address3;
    /**
     * The fourth line of the address
     */
    @SerializedName(KEY_ADDRESS_4)
    private String address4;
    /**
     * The fifth line of the address
     */
    @SerializedName(KEY_ADDRESS_5)
    private String address5;
    /**
     * The city name of the shop address
     */
    @SerializedName(KEY_CITY)
    private String city;
    /**
     * The province name of the shop address
     */
    @SerializedName(KEY_PROVINCE)
    private String province;
    /**
     * The postal code of the shop address
     */
    @SerializedName(KEY_POSTAL_CODE)
    private String postalCode;

    /**
     * Leaves every field null; Gson can use this no-argument constructor when it builds instances
     * from JSON.
     */
    public GMShopAddress() {}
    /**
     * Reads back the one Bundle that writeToParcel wrote, passing this class's loader.
     * Bundle.getString returns null for an absent key, so a key missing from the Bundle leaves its
     * field null instead of failing.
     */
    public GMShopAddress(Parcel in) {
        Bundle data = in.readBundle(getClass().getClassLoader());
        this.addressId = data.getString(KEY_ADDRESS_ID);
        this.name = data.getString(KEY_NAME);
        this.description = data.getString(KEY_DESCRIPTION);
        this.phoneNumber = data.getString(KEY_PHONE_NUMBER);
        this.buildingName = data.getString(KEY_BUILDING_NAME);
        this.faxNumber = data.getString(KEY_FAX_NUMBER);
        this.address1 = data.getString(KEY_ADDRESS_1);
        this.address2 = data.getString(KEY_ADDRESS_2);
        this.address3 = data.getString(KEY_ADDRESS_3);
        this.address4 = data.getString(KEY_ADDRESS_4);
        this.address5 = data.getString(KEY_ADDRESS_5);
        this.city = data.getString(KEY_CITY);
        this.province = data.getString(KEY_PROVINCE);
        this.postalCode = data.getString(KEY_POSTAL_CODE);
    }

    /**
     * Zero says the parceled contents hold no file descriptors, which fits a class with only
     * String fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or an object of another type falls through to false, and the same
        // reference returns true before any field is compared.
        if (o != null) {
            if (o == this) {
                return true;
            } else if (o instanceof GMShopAddress) {
                GMShopAddress that = (GMShopAddress) o;
                // Each field pair goes through ModelUtils.equalsNullSafe. The non-short-circuit &
                // evaluates all fourteen comparisons even after one has returned false. A field
                // added to the class must be added here and in hashCode together.
                return ModelUtils.equalsNullSafe(this.addressId, that.addressId)
                    & ModelUtils.equalsNullSafe(this.name, that.name)
                    & ModelUtils.equalsNullSafe(this.description, that.description)
                    & ModelUtils.equalsNullSafe(this.phoneNumber, that.phoneNumber)
                    & ModelUtils.equalsNullSafe(this.buildingName, that.buildingName)
                    & ModelUtils.equalsNullSafe(this.faxNumber, that.faxNumber)
                    & ModelUtils.equalsNullSafe(this.address1, that.address1)
                    & ModelUtils.equalsNullSafe(this.address2, that.address2)
                    & ModelUtils.equalsNullSafe(this.address3, that.address3)
                    & ModelUtils.equalsNullSafe(this.address4, that.address4)
                    & ModelUtils.equalsNullSafe(this.address5, that.address5)
                    & ModelUtils.equalsNullSafe(this.city, that.city)
                    & ModelUtils.equalsNullSafe(this.province, that.province)
                    & ModelUtils.equalsNullSafe(this.postalCode, that.postalCode);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the same fourteen fields in order as result = 31 * result +
        // elementHash, starting from 1 and counting null elements as 0. For example, two null
        // elements give 31 * (31 * 1 + 0) + 0 = 961. Keeping this list matched to equals keeps
        // equal objects hashing alike.
        return Arrays.hashCode(new Object[] {
            this.addressId, this.name, this.description, this.phoneNumber, this.buildingName,
            this.faxNumber, this.address1, this.address2, this.address3, this.address4,
            this.address5, this.city, this.province, this.postalCode
        });
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fields as one Bundle so that the constructor's single readBundle call
        // restores them. The flags argument plays no part.
        Bundle data = new Bundle();
        data.putString(KEY_ADDRESS_ID, this.addressId);
        data.putString(KEY_NAME, this.name);
        data.putString(KEY_DESCRIPTION, this.description);
        data.putString(KEY_PHONE_NUMBER, this.phoneNumber);
        data.putString(KEY_BUILDING_NAME, this.buildingName);
        data.putString(KEY_FAX_NUMBER, this.faxNumber);
        data.putString(KEY_ADDRESS_1, this.address1);
        data.putString(KEY_ADDRESS_2, this.address2);
        data.putString(KEY_ADDRESS_3, this.address3);
        data.putString(KEY_ADDRESS_4, this.address4);
        data.putString(KEY_ADDRESS_5, this.address5);
        data.putString(KEY_CITY, this.city);
        data.putString(KEY_PROVINCE, this.province);
        data.putString(KEY_POSTAL_CODE, this.postalCode);
        dest.writeBundle(data);
    }

    /**
     * Android finds this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates a typed array of the requested size, filled with nulls.
     */
    public static final Creator<GMShopAddress> CREATOR = new Creator<GMShopAddress>() {
        @Override
        public GMShopAddress createFromParcel(Parcel in) {
            return new GMShopAddress(in);
        }

        @Override
        public GMShopAddress[] newArray(int size) {
            return new GMShopAddress[size];
        }
    };
}
