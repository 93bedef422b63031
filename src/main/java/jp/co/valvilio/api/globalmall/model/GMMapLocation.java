/*
 * Holds an integer x/y map position as a Parcelable, packing both values into one Bundle under
 * fixed keys. It has no no-argument constructor and no JSON name annotations, so in the code shown
 * it is built only from a Parcel.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * MapLocation object.
 */
public class GMMapLocation implements Parcelable {

    public static final Parcelable.Creator<GMMapLocation> CREATOR = new Parcelable.Creator<GMMapLocation>() {
        @Override
        public GMMapLocation createFromParcel(Parcel in) {
            return new GMMapLocation(in);
        }
        @Override
        public GMMapLocation[] newArray(int size) {
            return new GMMapLocation[size];
        }
    };

    private static final String X = "x-coordinate";
    private static final String Y = "y-coordinate";

    private int x;
    private int y;

    /**
     * Constructor which accepts a Parcel and convert it to the object.
     * @param parcel Parcel data
     */
    public GMMapLocation(Parcel parcel) {
        // A key missing from the Bundle reads back as 0, because Bundle.getInt falls back to 0, so
        // an absent coordinate and a real 0 look the same.
        Bundle data = parcel.readBundle(getClass().getClassLoader());
        this.x = data.getInt(X);
        this.y = data.getInt(Y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putInt(X, this.x);
        data.putInt(Y, this.y);
        dest.writeBundle(data);
    }
}
