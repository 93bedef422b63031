/*
 * Holds one charge amount tied to a column number and a row number: three ints that Gson reads
 * from JSON and that travel through a Parcel in one Bundle. Every field defaults to 0, both in the
 * no-argument constructor and when a key is absent from the parcel.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookMatrixDetailList implements Parcelable {
    @SerializedName(value = "charge")
    private final int mCharge;
    @SerializedName(value = "colNo")
    private final int mColNo;
    @SerializedName(value = "rowNo")
    private final int mRowNo;

    public BookMatrixDetailList() {
        mCharge = 0;
        mColNo = 0;
        mRowNo = 0;
    }

    public BookMatrixDetailList(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // The explicit default of 0 matches the no-argument constructor, so a bundle missing any
        // key reads that field the same as a fresh instance would.
        mCharge = bundle.getInt("charge", 0);
        mColNo = bundle.getInt("colNo", 0);
        mRowNo = bundle.getInt("rowNo", 0);
    }

    public static final Creator<BookMatrixDetailList> CREATOR = new Creator<BookMatrixDetailList>() {
        public BookMatrixDetailList createFromParcel(Parcel parcel) {
            return new BookMatrixDetailList(parcel);
        }

        public BookMatrixDetailList[] newArray(int size) {
            return new BookMatrixDetailList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("charge", mCharge);
        bundle.putInt("colNo", mColNo);
        bundle.putInt("rowNo", mRowNo);
        dest.writeBundle(bundle);
    }
}
