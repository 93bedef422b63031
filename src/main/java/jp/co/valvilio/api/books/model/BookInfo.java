/*
 * Holds six contact strings (address, hurigana, two mail addresses, name and telephone) that Gson
 * reads from JSON and that travel through a Parcel inside one Bundle. The no-argument constructor
 * sets each string to "", and that value stays for any JSON key that is absent.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookInfo implements Parcelable {
    @SerializedName(value = "address")
    private final String mAddress;
    @SerializedName(value = "hurigana")
    private final String mHurigana;
    @SerializedName(value = "mailAddress")
    private final String mEmail;
    @SerializedName(value = "mobileMailAddress")
    private final String mMobileEmail;
    @SerializedName(value = "name")
    private final String mName;
    @SerializedName(value = "tel")
    private final String mTelephoneNumber;

    public BookInfo() {
        mAddress = "";
        mHurigana = "";
        mEmail = "";
        mMobileEmail = "";
        mName = "";
        mTelephoneNumber = "";
    }

    public BookInfo(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // Some parcel keys differ from the JSON names, such as "email" for mailAddress and
        // "telephoneNumber" for tel. They only need to match writeToParcel, and a missing key
        // gives null rather than "".
        mAddress = bundle.getString("address");
        mHurigana = bundle.getString("hurigana");
        mEmail = bundle.getString("email");
        mMobileEmail = bundle.getString("mobileEmail");
        mName = bundle.getString("name");
        mTelephoneNumber = bundle.getString("telephoneNumber");
    }

    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        public BookInfo createFromParcel(Parcel parcel) {
            return new BookInfo(parcel);
        }

        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Wrapping the fields in a Bundle means only the keys must match on reading; the order of
        // the puts does not matter.
        Bundle bundle = new Bundle();
        bundle.putString("address", mAddress);
        bundle.putString("hurigana", mHurigana);
        bundle.putString("email", mEmail);
        bundle.putString("mobileEmail", mMobileEmail);
        bundle.putString("name", mName);
        bundle.putString("telephoneNumber", mTelephoneNumber);
        parcel.writeBundle(bundle);
    }
}
