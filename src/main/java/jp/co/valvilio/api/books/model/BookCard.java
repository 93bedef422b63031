/*
 * Holds one payment card with its brand, company, expiry, number and owner, plus the list of
 * payment methods allowed for it, and carries them through a Parcel as one Bundle. The methods
 * list has no @SerializedName and is set through setMethods, which copies the caller's list. In
 * the Bundle the list travels as a Parcelable ArrayList of BookCardMethod, and each element is
 * written and read by that class's own Parcelable code.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * カード
 *
 * Card
 */
public class BookCard implements Parcelable {

    @SerializedName("brandId")
    private String mBrandId;

    @SerializedName("cardId")
    private String mCardId;

    @SerializedName("company")
    private String mCompany;

    @SerializedName("limitDate")
    private String mLimitDate;

    /**
     * void setMethods(List&lt;{@link BookCardMethod}&gt; methods)
     */
    private ArrayList<BookCardMethod> mMethods;

    @SerializedName("no")
    private String mNo;

    @SerializedName("ownerName")
    private String mOwnerName;

    /**
     * Leaves every field null, including mMethods, until it is set.
     */
    public BookCard() {
    }

    public BookCard(Parcel in) {
        // The class loader is needed here so getParcelableArrayList can create each BookCardMethod
        // element when the Bundle is unpacked.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mBrandId = bundle.getString("brandId");
        this.mCardId = bundle.getString("cardId");
        this.mCompany = bundle.getString("company");
        this.mLimitDate = bundle.getString("limitDate");
        // A missing methods key leaves mMethods null.
        this.mMethods = bundle.getParcelableArrayList("methods");
        this.mNo = bundle.getString("no");
        this.mOwnerName = bundle.getString("ownerName");
    }

    /**
     * Copies the argument into a new ArrayList, so later changes to the caller's list do not reach
     * this card. A null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setMethods(List<BookCardMethod> methods) {

        mMethods = new ArrayList<BookCardMethod>(methods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("brandId", this.mBrandId);
        bundle.putString("cardId", this.mCardId);
        bundle.putString("company", this.mCompany);
        bundle.putString("limitDate", this.mLimitDate);
        // Each BookCardMethod in the list is written through its own writeToParcel. A null
        // mMethods is stored as a null value and reads back as null.
        bundle.putParcelableArrayList("methods", mMethods);
        bundle.putString("no", this.mNo);
        bundle.putString("ownerName", this.mOwnerName);
        bundle.putString("brandId", this.mBrandId);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BookCard> CREATOR = new Parcelable.Creator<BookCard>() {

        @Override
        public BookCard createFromParcel(Parcel in) {
            return new BookCard(in);
        }

        @Override
        public BookCard[] newArray(int size) {
            return new BookCard[size];
        }
    };
}
