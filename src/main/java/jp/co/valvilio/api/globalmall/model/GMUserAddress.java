/*
 * Carries one stored address of a user: name parts with kana readings, postal code, region,
 * locality, two street lines, phone, a home-address flag, a memo, and registration and update
 * system ids and times. Gson fills the fields from JSON using the key constants. The same
 * constants key the Bundle that writeToParcel packs into a Parcel and the Parcel constructor
 * unpacks. The id is the one int field and homeAddress the one boolean. Every other field travels
 * as a string, including the timestamps, which are not parsed here.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @class GMUserAddress
 * <p/>
 * This represents a user address.
 */
public class GMUserAddress implements Parcelable {

    /**
     * These constants serve as both JSON names and Bundle keys, and their spelling mixes styles
     * (countryCd, reg_system_id, registered_datetime). A key must stay as spelled for existing
     * JSON to keep mapping, and field names do not always follow it, as countryCode takes
     * countryCd.
     */
    private final static String KEY_ID = "id";
    private final static String KEY_COUNTRY_CODE = "countryCd";
    private final static String KEY_LAST_NAME = "lastName";
    private final static String KEY_FIRST_NAME = "firstName";
    private final static String KEY_LAST_NAME_KANA = "lastNameKana";
    private final static String KEY_FIRST_NAME_KANA = "firstNameKana";
    private final static String KEY_MIDDLE_NAME = "middleName";
    private final static String KEY_POSTAL_CODE = "postalCode";
    private final static String KEY_REGION = "region";
    private final static String KEY_LOCALITY = "locality";
    private final static String KEY_STREET_ADDRESS_1 = "streetAddress1";
    private final static String KEY_STREET_ADDRESS_2 = "streetAddress2";
    private final static String KEY_PHONE = "phone";
    private final static String KEY_HOME_ADDRESS = "homeAddress";
    private final static String KEY_USER_MEMO = "userMemo";
    private final static String KEY_REG_SYSTEM_ID = "reg_system_id";
    private final static String KEY_UPDT_SYSTEM_ID = "updt_system_id";
    private final static String KEY_UPDATED_DATE_TIME = "updated_date_time";
    private final static String KEY_REGISTERED_DATE_TIME = "registered_datetime";

    @SerializedName(KEY_ID)
    private int id;
    @SerializedName(KEY_COUNTRY_CODE)
    private String countryCode;
    @SerializedName(KEY_LAST_NAME)
    private String lastName;
    @SerializedName(KEY_FIRST_NAME)
    private String firstName;
    @SerializedName(KEY_LAST_NAME_KANA)
    private String lastNameKana;
    @SerializedName(KEY_FIRST_NAME_KANA)
    private String firstNameKana;
    @SerializedName(KEY_MIDDLE_NAME)
    private String middleName;
    @SerializedName(KEY_POSTAL_CODE)
    private String postalCode;
    @SerializedName(KEY_REGION)
    private String region;
    @SerializedName(KEY_LOCALITY)
    private String locality;
    @SerializedName(KEY_STREET_ADDRESS_1)
    private String streetAddress1;
    @SerializedName(KEY_STREET_ADDRESS_2)
    private String streetAddress2;
    @SerializedName(KEY_PHONE)
    private String phone;
    /**
     * This field is package-private, unlike the others, and Gson still maps it through
     * KEY_HOME_ADDRESS.
     */
    @SerializedName(KEY_HOME_ADDRESS)
    boolean homeAddress;
    @SerializedName(KEY_USER_MEMO)
    private String userMemo;
    @SerializedName(KEY_REG_SYSTEM_ID)
    private String registeredSystemId;
    @SerializedName(KEY_UPDT_SYSTEM_ID)
    private String updatedSystemId;
    @SerializedName(KEY_UPDATED_DATE_TIME)
    private String updatedDateTime;
    @SerializedName(KEY_REGISTERED_DATE_TIME)
    private String registeredDateTime;

    public GMUserAddress() {
        // default constructor
    }

    /**
     * Reads the Bundle with this class's loader. A missing key yields 0 for id, false for
     * homeAddress and null for every string. An empty Bundle therefore gives the same field values
     * as the default constructor.
     */
    public GMUserAddress(Parcel in) {
        Bundle input = in.readBundle(getClass().getClassLoader());
        id = input.getInt(KEY_ID);
        countryCode = input.getString(KEY_COUNTRY_CODE);
        lastName = input.getString(KEY_LAST_NAME);
        firstName = input.getString(KEY_FIRST_NAME);
        lastNameKana = input.getString(KEY_LAST_NAME_KANA);
        firstNameKana = input.getString(KEY_FIRST_NAME_KANA);
        middleName = input.getString(KEY_MIDDLE_NAME);
        postalCode = input.getString(KEY_POSTAL_CODE);
        region = input.getString(KEY_REGION);
        locality = input.getString(KEY_LOCALITY);
        streetAddress1 = input.getString(KEY_STREET_ADDRESS_1);
        streetAddress2 = input.getString(KEY_STREET_ADDRESS_2);
        phone = input.getString(KEY_PHONE);
        // This read must use getBoolean to match the putBoolean in writeToParcel. A different
        // typed getter on this key returns its default instead of the stored flag.
        homeAddress = input.getBoolean(KEY_HOME_ADDRESS);
        userMemo = input.getString(KEY_USER_MEMO);
        registeredSystemId = input.getString(KEY_REG_SYSTEM_ID);
        updatedSystemId = input.getString(KEY_UPDT_SYSTEM_ID);
        updatedDateTime = input.getString(KEY_UPDATED_DATE_TIME);
        registeredDateTime = input.getString(KEY_REGISTERED_DATE_TIME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMUserAddress> CREATOR = new Creator<GMUserAddress>() {
        @Override
        public GMUserAddress createFromParcel(Parcel parcel) {
            return new GMUserAddress(parcel);
        }

        @Override
        public GMUserAddress[] newArray(int size) {
            return new GMUserAddress[size];
        }
    };


    /**
     * Packs every field into one Bundle under its key and writes that Bundle as a single Parcel
     * entry. A field added to the class must be added here and in the Parcel constructor, with the
     * same key and type, or it is lost on the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        output.putInt(KEY_ID, id);
        output.putString(KEY_COUNTRY_CODE, countryCode);
        output.putString(KEY_LAST_NAME, lastName);
        output.putString(KEY_FIRST_NAME, firstName);
        output.putString(KEY_LAST_NAME_KANA, lastNameKana);
        output.putString(KEY_FIRST_NAME_KANA, firstNameKana);
        output.putString(KEY_MIDDLE_NAME, middleName);
        output.putString(KEY_POSTAL_CODE, postalCode);
        output.putString(KEY_REGION, region);
        output.putString(KEY_LOCALITY, locality);
        output.putString(KEY_STREET_ADDRESS_1, streetAddress1);
        output.putString(KEY_STREET_ADDRESS_2, streetAddress2);
        output.putString(KEY_PHONE, phone);
        output.putBoolean(KEY_HOME_ADDRESS, homeAddress);
        output.putString(KEY_USER_MEMO, userMemo);
        output.putString(KEY_REG_SYSTEM_ID, registeredSystemId);
        output.putString(KEY_UPDT_SYSTEM_ID, updatedSystemId);
        output.putString(KEY_UPDATED_DATE_TIME, updatedDateTime);
        output.putString(KEY_REGISTERED_DATE_TIME, registeredDateTime);
        parcel.writeBundle(output);
    }
}
