/*
 * Groups a charge table, a matrix detail list and two discount values kept as strings. Unlike the
 * document's other models, it writes straight into the Parcel without a Bundle. The Parcel
 * constructor must therefore read the four values in exactly the order writeToParcel writes them.
 */
package jp.co.valvilio.api.books.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 送料表情報
 *
 * Charge list info
 */
public class BookChargeListInfo implements Parcelable {

	@SerializedName("chargeList")
	private final BookChargeList mChargeList;
	@SerializedName("expnsvDiscnt")
	private final String mExpensiveDiscount;
	@SerializedName("mtrxDetailList")
	private final BookMatrixDetailList mMatrixDetailList;
	@SerializedName("termDiscnt")
	private final String mTermDiscount;


	/**
	 * Builds empty nested objects instead of leaving them null, so a default instance can be
	 * written without null entries.
	 */
	public BookChargeListInfo() {
		mChargeList = new BookChargeList();
		mExpensiveDiscount = "";
		mMatrixDetailList = new BookMatrixDetailList();
		mTermDiscount = "";
	}

	public BookChargeListInfo(Parcel in) {
		// readParcelable reads the class name stored by writeParcelable and needs a loader that
		// can find that class. A null written there reads back as null.
		mChargeList = in.readParcelable(BookChargeList.class.getClassLoader());
		mExpensiveDiscount = in.readString();
		mMatrixDetailList = in.readParcelable(BookMatrixDetailList.class.getClassLoader());
		mTermDiscount = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order is charge list, expensive discount, matrix detail list, term discount.
		// Reordering these lines or adding a value here without the same change in the constructor
		// misreads every value after it.
		out.writeParcelable(mChargeList, flags);
		out.writeString(mExpensiveDiscount);
		out.writeParcelable(mMatrixDetailList, flags);
		out.writeString(mTermDiscount);
	}

	public static final Parcelable.Creator<BookChargeListInfo> CREATOR
	= new Parcelable.Creator<BookChargeListInfo>() {

		@Override
		public BookChargeListInfo createFromParcel(Parcel source) {
			return new BookChargeListInfo(source);
		}

		@Override
		public BookChargeListInfo[] newArray(int size) {
			return new BookChargeListInfo[size];
		}
	};

}
