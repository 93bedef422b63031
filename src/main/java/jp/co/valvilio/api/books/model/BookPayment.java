/*
 * Holds one payment record: a nested BookCard plus four strings. Gson fills it from the annotated
 * JSON keys, and it crosses Android component boundaries as a single Bundle. writeToParcel and the
 * Parcel constructor must agree on every Bundle key. The card is the only field that can be
 * replaced after construction.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Payment information.
 * 
 */
public class BookPayment implements Parcelable {

	@SerializedName("card")
	private BookCard mCard;
	
	@SerializedName("description")
	private final String mDescription;
	
	@SerializedName("name")
	private final String mName;
	
	@SerializedName("paymentId")
	private final String mPaymentId;
	
	@SerializedName("codCharge")
	private final String mCodCharge;
	
	/**
	 * Starts with an empty BookCard and empty strings, so getCard returns a non-null card for an
	 * instance made here until setCard is given null.
	 */
	public BookPayment() {
		mCard = new BookCard();
		mDescription = "";
		mName = "";
		mPaymentId = "";
		mCodCharge = "";
	}

	public BookPayment(Parcel in) {
		// The Bundle is read with this class's loader so that the nested BookCard can be
		// unmarshalled; a missing key restores the card or string as null.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		mCard = bundle.getParcelable("card");
		
		mDescription = bundle.getString("description");
		mName = bundle.getString("name");
		mPaymentId = bundle.getString("paymentId");
		mCodCharge = bundle.getString("codCharge");
	}

	public BookCard getCard() {
		return mCard;
	}
	
	public void setCard(BookCard card) {
		this.mCard = card;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		Bundle bundle = new Bundle();
		// Bundle lookups go by key, so these keys must match the Parcel constructor's reads
		// exactly, but they need not follow the JSON names.
		bundle.putParcelable("card", mCard);
		
		bundle.putString("description", mDescription);
		bundle.putString("name", mName);
		bundle.putString("paymentId", mPaymentId);
		bundle.putString("codCharge", mCodCharge);
		
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<BookPayment> CREATOR = new Parcelable.Creator<BookPayment>() {
		public BookPayment createFromParcel(Parcel in) {
			return new BookPayment(in);
		}

		public BookPayment[] newArray(int size) {
			return new BookPayment[size];
		}
	};
}
