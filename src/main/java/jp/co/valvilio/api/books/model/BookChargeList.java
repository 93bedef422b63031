/*
 * Holds the settings of a shipping charge table: a bulk-buy rule, the type and count of its cell
 * columns and rows, a note, two flags and a mix calculation type. The flags and the calculation
 * type are kept as strings. @SerializedName maps the JSON keys to the fields. writeToParcel and
 * the Parcel constructor exchange the fields through one Bundle keyed by name. The keys match the
 * JSON names except for the note, which uses chartListNote in both directions.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 送料表
 *
 * Charge list
 */
public class BookChargeList implements Parcelable {

	@SerializedName("bulkBuyRule")
	private final String mBulkBuyRule;
	@SerializedName("cellColType")
	private final int mCellColType;
	@SerializedName("cellCols")
	private final int mCellCols;
	@SerializedName("cellRowType")
	private final int mCellRowType;
	@SerializedName("cellRows")
	private final int mCellRows;
	@SerializedName("chargeListNote")
	private final String mChargeListNote;
	@SerializedName("islandChargeFlag")
	private final String mIslandChargeFlag;
	@SerializedName("mixCalcType")
	private final String mMixCalcType;
	@SerializedName("taxExcludedFlag")
	private final String mTaxExcludedFlag;

	/**
	 * Sets the counts and types to 0 and the strings to empty. An instance read from a Parcel gets
	 * 0 for a missing int key and null for a missing string key.
	 */
	public BookChargeList() {
		mBulkBuyRule = "";
		mCellColType = 0;
		mCellCols = 0;
		mCellRowType = 0;
		mCellRows = 0;
		mChargeListNote = "";
		mIslandChargeFlag= "";
		mMixCalcType = "";
		mTaxExcludedFlag = "";
	}

	public BookChargeList(Parcel in) {
		final Bundle bundle = in.readBundle(getClass().getClassLoader());

		mBulkBuyRule = bundle.getString("bulkBuyRule");
		// The column and row types are ints, unlike the string flags, so they are read with getInt
		// to match putInt in writeToParcel.
		mCellColType = bundle.getInt("cellColType");
		mCellCols = bundle.getInt("cellCols");
		mCellRowType = bundle.getInt("cellRowType");
		mCellRows = bundle.getInt("cellRows");
		// The Bundle key chartListNote differs from the JSON name chargeListNote. writeToParcel
		// writes the same key, so the two lines must change together.
		mChargeListNote = bundle.getString("chartListNote");
		mIslandChargeFlag = bundle.getString("islandChargeFlag");
		mMixCalcType = bundle.getString("mixCalcType");
		mTaxExcludedFlag = bundle.getString("taxExcludedFlag");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Order inside the Bundle does not matter, since values are fetched by key; only the key
		// names must match the constructor.
		final Bundle bundle = new Bundle();

		bundle.putString("bulkBuyRule", mBulkBuyRule);
		bundle.putInt("cellColType", mCellColType);
		bundle.putInt("cellCols", mCellCols);
		bundle.putInt("cellRowType", mCellRowType);
		bundle.putInt("cellRows", mCellRows);
		bundle.putString("chartListNote", mChargeListNote);
		bundle.putString("islandChargeFlag", mIslandChargeFlag);
		bundle.putString("mixCalcType", mMixCalcType);
		bundle.putString("taxExcludedFlag", mTaxExcludedFlag);

		out.writeBundle(bundle);
	}

	/**
	 * Android uses this public static field to rebuild charge tables from a Parcel through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<BookChargeList> CREATOR
			= new Parcelable.Creator<BookChargeList>() {

		@Override
		public BookChargeList createFromParcel(Parcel in) {
			return new BookChargeList(in);
		}

		@Override
		public BookChargeList[] newArray(int size) {
			return new BookChargeList[size];
		}
	};
}
