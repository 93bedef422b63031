/*
 * Holds one cookie's name and value, fixed once built. It parcels them as two strings, name first
 * and value second, and the Creator rebuilds them from that order.
 */
package jp.co.valvilio.api.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cookie the server set (name and value of one Set-Cookie header).
 */
public class Cookie implements Parcelable {

    private final String mName;
    private final String mValue;

    public Cookie(String name, String value) {
        mName = name;
        mValue = value;
    }

    /**
     * Reads in the same order writeToParcel writes. Changing one side alone would swap name and
     * value.
     */
    protected Cookie(Parcel in) {
        mName = in.readString();
        mValue = in.readString();
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mValue);
    }

    public static final Creator<Cookie> CREATOR = new Creator<Cookie>() {
        @Override
        public Cookie createFromParcel(Parcel in) {
            return new Cookie(in);
        }

        @Override
        public Cookie[] newArray(int size) {
            return new Cookie[size];
        }
    };
}
