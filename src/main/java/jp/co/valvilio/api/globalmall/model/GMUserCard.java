/*
 * Holds one saved payment card of a user. It has a card token, country and brand codes, holder
 * name, expiry year and month as strings, a masked number, an iin_card_no value, an int status, a
 * primary flag, a billing address id, and registration and update metadata. Gson maps the fields
 * by the key constants. The Parcel constructor and writeToParcel move the same values through a
 * Bundle keyed by those constants. The cardNo field takes its value from the masked-number key.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @class GMUserCard
 * <p/>
 * This represents an user card information
 */
public class GMUserCard implements Parcelable {

    private final static String KEY_CARD_TOKEN = "cardToken";
    private final static String KEY_COUNTRY_CODE = "countryCd";
    private final static String KEY_BRAND_CD = "brandCd";
    /**
     * Several fields are named unlike their keys: ownerName takes cardHolderName, expireYear and
     * expireMonth take expirationYear and expirationMonth, and cardNo takes maskedCardNumber.
     * Trace JSON by key, not by field name.
     */
    private final static String KEY_CARDHOLDER_NAME = "cardHolderName";
    private final static String KEY_EXPIRATION_YEAR = "expirationYear";
    private final static String KEY_EXPIRATION_MONTH = "expirationMonth";
    private final static String KEY_MASKED_CARD_NUMBER = "maskedCardNumber";
    private final static String KEY_IIN_CARD_NO = "iin_card_no";
    private final static String KEY_STATUS = "status";
    private final static String KEY_IS_PRIMARY= "isPrimary";
    private final static String KEY_BILLING_ADDRESS_ID = "billingAddressId";
    private final static String KEY_REG_SYSTEM_ID = "reg_system_id";
    private final static String KEY_UPDT_SYSTEM_ID = "updt_system_id";
    /**
     * These timestamp keys are camelCase, unlike the snake_case ones in GMUserAddress, so the two
     * classes cannot share these constants.
     */
    private final static String KEY_UPDATED_DATE_TIME = "updatedDateTime";
    private final static String KEY_REGISTERED_DATE_TIME = "registeredDateTime";

    @SerializedName(KEY_CARD_TOKEN)
    private String cardToken;
    @SerializedName(KEY_COUNTRY_CODE)
    private String countryCode;
    @SerializedName(KEY_BRAND_CD)
    private String brandCd;
    @SerializedName(KEY_CARDHOLDER_NAME)
    private String ownerName;
    @SerializedName(KEY_EXPIRATION_YEAR)
    private String expireYear;
    @SerializedName(KEY_EXPIRATION_MONTH)
    private String expireMonth;
    @SerializedName(KEY_MASKED_CARD_NUMBER)
    private String cardNo;
    @SerializedName(KEY_IIN_CARD_NO)
    private String iinCardNo;
    /**
     * status and isPrimary are package-private primitives. When they are absent from the JSON or
     * the Bundle they keep the values 0 and false.
     */
    @SerializedName(KEY_STATUS)
    int status;
    @SerializedName(KEY_IS_PRIMARY)
    boolean isPrimary;
    @SerializedName(KEY_BILLING_ADDRESS_ID)
    private String billingAddressId;
    @SerializedName(KEY_REG_SYSTEM_ID)
    private String registeredSystemId;
    @SerializedName(KEY_UPDT_SYSTEM_ID)
    private String updatedSystemId;
    @SerializedName(KEY_UPDATED_DATE_TIME)
    private String updatedDateTime;
    @SerializedName(KEY_REGISTERED_DATE_TIME)
    private String registeredDateTime;

    /**
     * This is the only constructor, and it takes a Parcel. It reads the Bundle without a class
     * loader, which suffices because every entry is a String, int or boolean.
     */
    public GMUserCard(Parcel in) {
        Bundle input = in.readBundle();
        cardToken = input.getString(KEY_CARD_TOKEN);
        countryCode = input.getString(KEY_COUNTRY_CODE);
        brandCd = input.getString(KEY_BRAND_CD);
        ownerName = input.getString(KEY_CARDHOLDER_NAME);
        expireYear = input.getString(KEY_EXPIRATION_YEAR);
        expireMonth = input.getString(KEY_EXPIRATION_MONTH);
        cardNo = input.getString(KEY_MASKED_CARD_NUMBER);
        iinCardNo = input.getString(KEY_IIN_CARD_NO);
        // Missing status or isPrimary entries read back as 0 and false, which cannot be told apart
        // from a stored 0 or false.
        status = input.getInt(KEY_STATUS);
        isPrimary = input.getBoolean(KEY_IS_PRIMARY);
        billingAddressId = input.getString(KEY_BILLING_ADDRESS_ID);
        registeredSystemId = input.getString(KEY_REG_SYSTEM_ID);
        updatedSystemId = input.getString(KEY_UPDT_SYSTEM_ID);
        updatedDateTime = input.getString(KEY_UPDATED_DATE_TIME);
        registeredDateTime = input.getString(KEY_REGISTERED_DATE_TIME);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifteen fields into one Bundle. The Parcel constructor must read the same keys
     * with the matching typed getters, or values are lost.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle output = new Bundle();
        output.putString(KEY_CARD_TOKEN, cardToken);
        output.putString(KEY_COUNTRY_CODE, countryCode);
        output.putString(KEY_BRAND_CD, brandCd);
        output.putString(KEY_CARDHOLDER_NAME, ownerName);
        output.putString(KEY_EXPIRATION_YEAR, expireYear);
        output.putString(KEY_EXPIRATION_MONTH, expireMonth);
        output.putString(KEY_MASKED_CARD_NUMBER, cardNo);
        output.putString(KEY_IIN_CARD_NO, iinCardNo);
        output.putInt(KEY_STATUS, status);
        output.putBoolean(KEY_IS_PRIMARY, isPrimary);
        output.putString(KEY_BILLING_ADDRESS_ID, billingAddressId);
        output.putString(KEY_REG_SYSTEM_ID, registeredSystemId);
        output.putString(KEY_UPDT_SYSTEM_ID, updatedSystemId);
        output.putString(KEY_UPDATED_DATE_TIME, updatedDateTime);
        output.putString(KEY_REGISTERED_DATE_TIME, registeredDateTime);
        parcel.writeBundle(output);
    }

    public static final Creator<GMUserCard> CREATOR = new Creator<GMUserCard>() {
        @Override
        public GMUserCard createFromParcel(Parcel parcel) {
            return new GMUserCard(parcel);
        }

        @Override
        public GMUserCard[] newArray(int size) {
            return new GMUserCard[size];
        }
    };
}
