/*
 * Holds one payment option with its id, name and description, plus a list of BookCard and a list
 * of BookPayment, and carries it through a Parcel as one Bundle. The three strings map to JSON
 * keys through @SerializedName. The two lists have no @SerializedName and are set through setCards
 * and setPayments, which copy their arguments. Each nested list is written and read by its element
 * type's own Parcelable code.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * カード支払（支払方法）
 *
 * Card Payment
 */
public class BookCardPayment implements Parcelable {

    /**
     * void setCards(List&lt;{@link BookCard}&gt; cards)
     */
    private ArrayList<BookCard> mCards;

    /**
     * 説明
     *
     * Description
     */
    @SerializedName("description")
    private String mDescription;

    /**
     * 名称
     *
     * Name
     */
    @SerializedName("name")
    private String mName;

    /**
     * 支払方法ID
     *
     * Payment ID
     */
    @SerializedName("paymentId")
    private String mPaymentId;

    /**
     * void setPayments(List&lt;{@link BookPayment}&gt; payments)
     */
    private ArrayList<BookPayment> mPayments;

    /**
     * Starts with empty lists and empty strings, so a default instance has no null field. An
     * instance read from a Parcel may have null lists when a key is missing.
     */
    public BookCardPayment() {
        mCards = new ArrayList<BookCard>();
        mDescription = "";
        mName = "";
        mPaymentId = "";
        mPayments = new ArrayList<BookPayment>();
    }

    public BookCardPayment(Parcel in) {
        // The class loader lets the Bundle create the BookCard and BookPayment elements of both
        // lists when it is unpacked.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.mCards = bundle.getParcelableArrayList("cards");
        this.mDescription = bundle.getString("description");
        this.mName = bundle.getString("name");
        this.mPaymentId = bundle.getString("paymentId");
        this.mPayments = bundle.getParcelableArrayList("payments");
    }

    /**
     * Copies into a new ArrayList, so the caller's list stays separate from this object; a null
     * argument throws NullPointerException.
     */
    public void setCards(List<BookCard> cards) {

        mCards = new ArrayList<BookCard>(cards);
    }

    /**
     * Copies the same way as setCards; a null argument throws NullPointerException.
     */
    public void setPayments(List<BookPayment> payments) {

        mPayments = new ArrayList<BookPayment>(payments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final Bundle bundle = new Bundle();
        // Both lists go into the same Bundle. Each element must be a Parcelable so
        // putParcelableArrayList can write it.
        bundle.putParcelableArrayList("cards", mCards);
        bundle.putString("description", this.mDescription);
        bundle.putString("name", this.mName);
        bundle.putString("paymentId", this.mPaymentId);
        bundle.putParcelableArrayList("payments", mPayments);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BookCardPayment> CREATOR = new Parcelable.Creator<BookCardPayment>() {

        @Override
        public BookCardPayment createFromParcel(Parcel in) {
            return new BookCardPayment(in);
        }

        @Override
        public BookCardPayment[] newArray(int size) {
            return new BookCardPayment[size];
        }
    };
}
