/*
 * Holds one card payment method as an id and a name, read from the JSON keys methodId and
 * methodName. It passes through a Parcel in a Bundle whose keys are id and name instead.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * カード支払方法
 *
 * Card Payment Method
 */
public class BookCardMethod implements Parcelable {

    @SerializedName("methodId")
    private final String mId;

    @SerializedName("methodName")
    private final String mName;

    /**
     * Sets both fields to empty strings so a default instance holds no null.
     */
    public BookCardMethod() {
        mId = "";
        mName = "";
    }

    /**
     * The final fields take whatever the Bundle holds, and a key missing from it gives null.
     */
    public BookCardMethod(Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());

        mId = bundle.getString("id");
        mName = bundle.getString("name");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final Bundle bundle = new Bundle();

        // The Bundle keys here are id and name, not the JSON names; the Parcel constructor reads
        // these same two keys, so both sides must change together.
        bundle.putString("id", mId);
        bundle.putString("name", mName);

        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BookCardMethod> CREATOR = new Parcelable.Creator<BookCardMethod>() {

        @Override
        public BookCardMethod createFromParcel(Parcel in) {
            return new BookCardMethod(in);
        }

        @Override
        public BookCardMethod[] newArray(int size) {
            return new BookCardMethod[size];
        }
    };
}
