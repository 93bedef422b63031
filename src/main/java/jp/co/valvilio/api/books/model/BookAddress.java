/*
 * Holds a postal address with a contact name, kana readings and a phone number split into three
 * parts. Its @SerializedName values map JSON keys to the fields when Gson reads JSON, and the
 * class is carried between Android components as a Parcelable. Every field is final, so values
 * come only from a constructor or from Gson setting them by reflection. writeToParcel stores all
 * sixteen strings in one Bundle keyed by the JSON names. The Parcel constructor, used by CREATOR,
 * reads the same keys back.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 住所
 *
 * Address
 */
public class BookAddress implements Parcelable {

    @SerializedName("city")
    private final String mCity;

    @SerializedName("cityKana")
    private final String mCityKana;

    @SerializedName("contactId")
    private final String mContactId;

    @SerializedName("firstName")
    private final String mFirstName;

    @SerializedName("firstNameKana")
    private final String mFirstNameKana;

    @SerializedName("lastName")
    private final String mLastName;

    @SerializedName("lastNameKana")
    private final String mLastNameKana;

    @SerializedName("postalCode")
    private final String mPostalCode;

    @SerializedName("state")
    private final String mState;

    @SerializedName("stateCode")
    private final String mStateCode;

    @SerializedName("stateKana")
    private final String mStateKana;

    @SerializedName("street")
    private final String mStreet;

    @SerializedName("streetKana")
    private final String mStreetKana;

    @SerializedName("tel1")
    private final String mTel1;

    @SerializedName("tel2")
    private final String mTel2;

    @SerializedName("tel3")
    private final String mTel3;

    /**
     * Starts every field as an empty string instead of null, so an address built this way holds no
     * null. An address rebuilt from a Parcel can hold null when a key is missing from the Bundle.
     */
    public BookAddress() {
        mCity = "";
        mCityKana = "";
        mContactId = "";
        mFirstName = "";
        mFirstNameKana = "";
        mLastName = "";
        mLastNameKana = "";
        mPostalCode = "";
        mState = "";
        mStateCode = "";
        mStateKana = "";
        mStreet = "";
        mStreetKana = "";
        mTel1 = "";
        mTel2 = "";
        mTel3 = "";
    }

    /**
     * Reads the Bundle written by writeToParcel. Each final field must be assigned exactly once
     * here, so every field gets its own get call, even when the key may be absent.
     */
    public BookAddress(Parcel in) {
        // The class loader lets the Bundle create any Parcelable values it holds when it is
        // unpacked; only strings are read here.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());

        mCity = bundle.getString("city");
        mCityKana = bundle.getString("cityKana");
        mContactId = bundle.getString("contactId");
        mFirstName = bundle.getString("firstName");
        mFirstNameKana = bundle.getString("firstNameKana");
        mLastName = bundle.getString("lastName");
        mLastNameKana = bundle.getString("lastNameKana");
        mPostalCode = bundle.getString("postalCode");
        mState = bundle.getString("state");
        mStateCode = bundle.getString("stateCode");
        mStateKana = bundle.getString("stateKana");
        mStreet = bundle.getString("street");
        mStreetKana = bundle.getString("streetKana");
        mTel1 = bundle.getString("tel1");
        mTel2 = bundle.getString("tel2");
        mTel3 = bundle.getString("tel3");
    }

    /**
     * Returns 0 because the Bundle holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The keys match the @SerializedName values, so the Bundle and the JSON share one set of
        // names; the Parcel constructor must read these same keys.
        Bundle bundle = new Bundle();

        bundle.putString("city", mCity);
        bundle.putString("cityKana", mCityKana);
        bundle.putString("contactId", mContactId);
        bundle.putString("firstName", mFirstName);
        bundle.putString("firstNameKana", mFirstNameKana);
        bundle.putString("lastName", mLastName);
        bundle.putString("lastNameKana", mLastNameKana);
        bundle.putString("postalCode", mPostalCode);
        bundle.putString("state", mState);
        bundle.putString("stateCode", mStateCode);
        bundle.putString("stateKana", mStateKana);
        bundle.putString("street", mStreet);
        bundle.putString("streetKana", mStreetKana);
        bundle.putString("tel1", mTel1);
        bundle.putString("tel2", mTel2);
        bundle.putString("tel3", mTel3);

        // Writes the Bundle as a single value, which is all the Parcel constructor reads.
        out.writeBundle(bundle);
    }

    /**
     * Android looks up this public static field to rebuild BookAddress instances from a Parcel
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<BookAddress> CREATOR = new Parcelable.Creator<BookAddress>() {

        @Override
        public BookAddress createFromParcel(Parcel in) {
            return new BookAddress(in);
        }

        @Override
        public BookAddress[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the Parcel to fill.
            return new BookAddress[size];
        }
    };
}
