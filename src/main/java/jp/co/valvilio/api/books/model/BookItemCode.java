/*
 * Wraps the single string that BookItem nests under its itemCode JSON key and its "code" bundle
 * key, so that Gson can read it and it can be sent through a Parcel.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookItemCode implements Parcelable {
    @SerializedName(value = "value")
    private final String mValue;

    public BookItemCode() {
        mValue = "";
    }

    public BookItemCode(Parcel parcel) {
        // Reads the "value" key that writeToParcel writes; a bundle without that key leaves mValue
        // null instead of the constructor's "".
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        mValue = bundle.getString("value");
    }

    public static final Parcelable.Creator<BookItemCode> CREATOR
            = new Parcelable.Creator<BookItemCode>() {
        public BookItemCode createFromParcel(Parcel parcel) {
            return new BookItemCode(parcel);
        }

        public BookItemCode[] newArray(int size) {
            return new BookItemCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        // A null mValue is written as null, so it reads back as null.
        bundle.putString("value", mValue);
        parcel.writeBundle(bundle);
    }
}
