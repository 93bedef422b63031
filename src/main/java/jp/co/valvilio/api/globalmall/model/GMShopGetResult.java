/*
 * Holds one shop record as the JSON gives it: identifiers, locale codes, URL and number, two
 * flags, an email address, and nested time zone, multilingual name, contract and status objects,
 * along with arrays of addresses, contact phones and contact faxes. Gson fills it through
 * @SerializedName, and writeToParcel packs every field into one Bundle under the same KEY_
 * constants that the Parcel constructor reads. Nested objects and arrays travel as parcelables
 * inside that Bundle. Unlike its nested types, equality and hashing compare Gson's JSON rendering
 * of the whole object rather than field-by-field checks.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Dataclass of GlobalMall ShopGetResult object.
 */
public class GMShopGetResult implements Parcelable {

    private static final String KEY_MERCHANT_ID = "merchantId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_MALL_ID = "mallId";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_CURRENCY_CODE = "currencyCode";
    private static final String KEY_LANGUAGE_CODE = "languageCode";
    private static final String KEY_TIME_ZONE = "timeZone";
    private static final String KEY_SHOP_URL = "shopUrl";
    private static final String KEY_SHOP_NUMBER = "shopNumber";
    private static final String KEY_IS_TEST = "isTest";
    private static final String KEY_NAME = "name";
    private static final String KEY_COMPANY_REGISTRATION_NUMBER = "companyRegistrationNumber";
    private static final String KEY_IS_INQUIRY_ACCEPTED = "isInquiryAccepted";
    private static final String KEY_ADDRESSES = "addresses";
    private static final String KEY_CONTACT_PHONES = "contactPhones";
    /**
     * The JSON and Bundle key is spelled "contactFaxs" although the field is contactFaxes.
     * Changing this constant changes both the JSON name read by Gson and the parcel key.
     */
    private static final String KEY_CONTACT_FAXES = "contactFaxs";
    private static final String KEY_CONTRACT = "contract";
    private static final String KEY_STATUS = "status";
    private static final String KEY_EMAIL_ADDRESS = "emailAddress";

    @SerializedName(KEY_MERCHANT_ID)
    private String merchantId;

    @SerializedName(KEY_SHOP_ID)
    private String shopId;

    @SerializedName(KEY_MALL_ID)
    private String mallId;

    @SerializedName(KEY_COUNTRY_CODE)
    private String countryCode;

    @SerializedName(KEY_CURRENCY_CODE)
    private String currencyCode;

    @SerializedName(KEY_LANGUAGE_CODE)
    private String languageCode;

    @SerializedName(KEY_TIME_ZONE)
    private GMTimeZone timeZone;

    @SerializedName(KEY_SHOP_URL)
    private String shopUrl;

    @SerializedName(KEY_SHOP_NUMBER)
    private String shopNumber;

    /**
     * A primitive, so an absent JSON value leaves it false rather than null.
     */
    @SerializedName(KEY_IS_TEST)
    private boolean isTest;

    @SerializedName(KEY_NAME)
    private MultiLang name;

    @SerializedName(KEY_COMPANY_REGISTRATION_NUMBER)
    private String companyRegistrationNumber;

    @SerializedName(KEY_IS_INQUIRY_ACCEPTED)
    private boolean isInquiryAccepted;

    @SerializedName(KEY_ADDRESSES)
    private GMShopAddress[] addresses;

    @SerializedName(KEY_CONTACT_PHONES)
    private GMShopContactPhone[] contactPhones;

    @SerializedName(KEY_CONTACT_FAXES)
    private GMShopContactFax[] contactFaxes;

    @SerializedName(KEY_CONTRACT)
    private GMShopContract contract;

    @SerializedName(KEY_STATUS)
    private GMStatus status;

    @SerializedName(KEY_EMAIL_ADDRESS)
    private String emailAddress;

    public GMShopGetResult() {
        // empty constructor for deserialization with Gson
    }

    public GMShopGetResult(Parcel in) {
        // This class's loader is passed so the Bundle can rebuild the nested GMTimeZone,
        // MultiLang, GMShopContract, GMStatus and array element types.
        Bundle b = in.readBundle(getClass().getClassLoader());
        this.merchantId = b.getString(KEY_MERCHANT_ID);
        this.shopId = b.getString(KEY_SHOP_ID);
        this.mallId = b.getString(KEY_MALL_ID);
        this.countryCode = b.getString(KEY_COUNTRY_CODE);
        this.currencyCode = b.getString(KEY_CURRENCY_CODE);
        this.languageCode = b.getString(KEY_LANGUAGE_CODE);
        this.timeZone = b.getParcelable(KEY_TIME_ZONE);
        this.shopUrl = b.getString(KEY_SHOP_URL);
        this.shopNumber = b.getString(KEY_SHOP_NUMBER);
        // Bundle.getBoolean returns false when the key is absent, matching the default of a
        // primitive field.
        this.isTest = b.getBoolean(KEY_IS_TEST);
        this.name = b.getParcelable(KEY_NAME);
        this.companyRegistrationNumber = b.getString(KEY_COMPANY_REGISTRATION_NUMBER);
        this.isInquiryAccepted = b.getBoolean(KEY_IS_INQUIRY_ACCEPTED);
        // getParcelableArray yields a Parcelable[], which cannot be cast to GMShopAddress[].
        // ModelUtils.copyParcelableArray is given the element class and that array to produce the
        // typed field, and the same step repeats for phones and faxes.
        this.addresses = ModelUtils.copyParcelableArray(
                GMShopAddress.class,
                b.getParcelableArray(KEY_ADDRESSES));
        this.contactPhones = ModelUtils.copyParcelableArray(
                GMShopContactPhone.class,
                b.getParcelableArray(KEY_CONTACT_PHONES));
        this.contactFaxes = ModelUtils.copyParcelableArray(
                GMShopContactFax.class,
                b.getParcelableArray(KEY_CONTACT_FAXES));
        this.contract = b.getParcelable(KEY_CONTRACT);
        this.status = b.getParcelable(KEY_STATUS);
        this.emailAddress = b.getString(KEY_EMAIL_ADDRESS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = (obj != null);
        if (result) {
            if (obj == this) {
                result = true;
            } else if (!(obj instanceof GMShopGetResult)) {
                result = false;
            } else {
                GMShopGetResult that = (GMShopGetResult) obj;
                // Both objects are turned into JSON trees and compared as strings. This means
                // nested objects and array elements count through their serialized fields, not
                // through their own equals methods. Two results that differ only in
                // contactPhones[0].phoneNumber therefore produce different strings and are
                // unequal, and reordering an array also makes them unequal.
                Gson gson = new Gson();
                // Compare the JSON forms of both objects.
                result = (gson.toJsonTree(this).toString().equals(gson.toJsonTree(that, GMShopGetResult.class).toString()));
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, so two objects that equals accepts
        // also get equal hashes. A new Gson and a full serialization are built on every call.
        return new Gson().toJsonTree(this).toString().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle b = new Bundle();
        b.putString(KEY_MERCHANT_ID, this.merchantId);
        b.putString(KEY_SHOP_ID, this.shopId);
        b.putString(KEY_MALL_ID, this.mallId);
        b.putString(KEY_COUNTRY_CODE, this.countryCode);
        b.putString(KEY_CURRENCY_CODE, this.currencyCode);
        b.putString(KEY_LANGUAGE_CODE, this.languageCode);
        // Nested objects go in as parcelables. A null value is stored under its key and read back
        // as null by getParcelable.
        b.putParcelable(KEY_TIME_ZONE, this.timeZone);
        b.putString(KEY_SHOP_URL, this.shopUrl);
        b.putString(KEY_SHOP_NUMBER, this.shopNumber);
        b.putBoolean(KEY_IS_TEST, this.isTest);
        b.putParcelable(KEY_NAME, this.name);
        b.putString(KEY_COMPANY_REGISTRATION_NUMBER, this.companyRegistrationNumber);
        b.putBoolean(KEY_IS_INQUIRY_ACCEPTED, this.isInquiryAccepted);
        // Arrays are stored as Parcelable[] and read back through getParcelableArray in the Parcel
        // constructor.
        b.putParcelableArray(KEY_ADDRESSES, this.addresses);
        b.putParcelableArray(KEY_CONTACT_PHONES, this.contactPhones);
        b.putParcelableArray(KEY_CONTACT_FAXES, this.contactFaxes);
        b.putParcelable(KEY_CONTRACT, this.contract);
        b.putParcelable(KEY_STATUS, this.status);
        b.putString(KEY_EMAIL_ADDRESS, this.emailAddress);
        // All nineteen values travel in this one Bundle. Any field added to the class must be put
        // here and read back in the Parcel constructor under the same key.
        dest.writeBundle(b);
    }

    public static final Parcelable.Creator<GMShopGetResult> CREATOR =
            new Parcelable.Creator<GMShopGetResult>() {
                public GMShopGetResult createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, which reads the one Bundle written by
                    // writeToParcel.
                    return new GMShopGetResult(in);
                }

                public GMShopGetResult[] newArray(int size) {
                    return new GMShopGetResult[size];
                }
            };
}
