/*
 * Carries 25 numeric values and one string id, read by Gson from the annotated JSON keys and
 * passed between components as one Bundle. Every field is final and set once: to zero (or an empty
 * string) by the no-argument constructor, or from the Bundle by the Parcel constructor.
 * writeToParcel stores each field under its own key, and the Parcel constructor reads the same 26
 * keys back. The Bundle keys are chosen separately from the JSON names and can differ, for example
 * "fixedStdPoint" in JSON but "fixedStandardPoint" in the Bundle.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Point information.
 *
 */
public class BookRakutenSuperPoint implements Parcelable {

	@SerializedName("currentUsePoint")
	private final long mCurrentUsePoint;
	
	/**
	 * This field and two others (mCurrentUseType, mUsePointPriority) are int rather than long, so
	 * they go through putInt and getInt. A Bundle does not convert between int and long entries,
	 * so changing a field's type means changing both the put and the get, or the read falls back
	 * to 0.
	 */
	@SerializedName("currentPointPriority")
	private final int mCurrentPointPriority;
	
	@SerializedName("currentUseType")
	private final int mCurrentUseType;
	
	@SerializedName("fixedStdPoint")
	private final long mFixedStandardPoint;
	
	@SerializedName("maxRcashPointMonth")
	private final long mMaxRCashPointMonth;
	
	@SerializedName("maxRcashPointOrder")
	private final long mMaxRCashPointOrder;
	
	@SerializedName("maxSuperPointMonth")
	private final long mMaxSuperPointMonth;
	
	@SerializedName("maxSuperPointOrder")
	private final long mMaxSuperPointOrder;
	
	@SerializedName("minPoint")
	private final long mMinPoint;
	
	@SerializedName("monthMaxPoint")
	private final long mMonthMaxPoint;
	
	@SerializedName("monthRakutenPointTotal")
	private final long mMonthRakutenPointTotal;
	
	@SerializedName("monthRcashPointTotal")
	private final long mMonthRCashPointTotal;
	
	@SerializedName("monthSuperPointTotal")
	private final long mMonthSuperPointTotal;
	
	@SerializedName("monthTotalPoint")
	private final long mMonthTotalPoint;
	
	@SerializedName("orderMaxPoint")
	private final long mOrderMaxPoint;
	
	@SerializedName("rakutenPoint")
	private final long mRakutenPoint;
	
	@SerializedName("rcashPoint")
	private final long mRCashPoint;
	
	@SerializedName("secAbleRCashPoint")
	private final long mSecAbleRCashPoint;
	
	@SerializedName("secAbleRakutenPoint")
	private final long mSecAbleRakutenPoint;
	
	@SerializedName("secAbleSuperPoint")
	private final long mSecAbleSuperPoint;
	
	@SerializedName("securePoint")
	private final long mSecurePoint;
	
	@SerializedName("superPoint")
	private final long mSuperPoint;
	
	@SerializedName("termPoint")
	private final long mTermPoint;
	
	@SerializedName("unfixedStdPoint")
	private final long mUnfixedStdPoint;
	
	/**
	 * The only non-numeric field; after unparcelling it is null if the key was not stored.
	 */
	@SerializedName("uniqueId")
	private final String mUniqueId;
	
	@SerializedName("usePointPriority")
	private final int mUsePointPriority;
	
	/**
	 * Every number starts at 0 and the id at an empty string, so an instance built here has no
	 * null fields.
	 */
	public BookRakutenSuperPoint() {
		mCurrentUsePoint = 0;
		mCurrentPointPriority = 0;
		mCurrentUseType = 0;
		mFixedStandardPoint = 0;
		mMaxRCashPointMonth = 0;
		mMaxRCashPointOrder = 0;
		mMaxSuperPointMonth = 0;
		mMaxSuperPointOrder = 0;
		mMinPoint = 0;
		mMonthMaxPoint = 0;
		mMonthRakutenPointTotal = 0;
		mMonthRCashPointTotal = 0;
		mMonthSuperPointTotal = 0;
		mMonthTotalPoint = 0;
		mOrderMaxPoint = 0;
		mRakutenPoint = 0;
		mRCashPoint = 0;
		mSecAbleRCashPoint = 0;
		mSecAbleRakutenPoint = 0;
		mSecAbleSuperPoint = 0;
		mSecurePoint = 0;
		mSuperPoint = 0;
		mTermPoint = 0;
		mUnfixedStdPoint = 0;
		mUniqueId = "";
		mUsePointPriority = 0;
	}
	
	public BookRakutenSuperPoint(Parcel in) {
		// getLong without a default and getInt with an explicit 0 behave alike on a missing key:
		// each returns 0, so an incomplete Bundle yields zeros rather than an exception.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		mCurrentUsePoint = bundle.getLong("currentUsePoint");
		mCurrentPointPriority = bundle.getInt("currentPointPriority", 0);
		mCurrentUseType = bundle.getInt("currentUseType", 0);
		// The Bundle key "fixedStandardPoint" differs from the JSON name "fixedStdPoint"; only
		// agreement with the key in writeToParcel matters for parcelling.
		mFixedStandardPoint = bundle.getLong("fixedStandardPoint");
		mMaxRCashPointMonth = bundle.getLong("maxRCashPointMonth");
		mMaxRCashPointOrder = bundle.getLong("maxRCashPointOrder");
		mMaxSuperPointMonth = bundle.getLong("maxSuperPointMonth");
		mMaxSuperPointOrder = bundle.getLong("maxSuperPointOrder");
		mMinPoint = bundle.getLong("minPoint");
		mMonthMaxPoint = bundle.getLong("monthMaxPoint");
		mMonthRakutenPointTotal = bundle.getLong("monthRakutenPointTotal");
		mMonthRCashPointTotal = bundle.getLong("monthRCashPointTotal");
		mMonthSuperPointTotal = bundle.getLong("monthSuperPointTotal");
		mMonthTotalPoint = bundle.getLong("monthTotalPoint");
		mOrderMaxPoint = bundle.getLong("orderMaxPoint");
		mRakutenPoint = bundle.getLong("rakutenPoint");
		mRCashPoint = bundle.getLong("rCashPoint");
		mSecAbleRCashPoint = bundle.getLong("secAbleRCashPoint");
		mSecAbleRakutenPoint = bundle.getLong("secAbleRakutenPoint");
		// Bundle keys are case-sensitive: "SecAbleSuperPoint" starts with a capital letter here
		// and in writeToParcel, and the two must change together or the value reads back as 0.
		mSecAbleSuperPoint = bundle.getLong("SecAbleSuperPoint");
		mSecurePoint = bundle.getLong("securePoint");
		mSuperPoint = bundle.getLong("superPoint");
		mTermPoint = bundle.getLong("termPoint");
		mUnfixedStdPoint = bundle.getLong("unfixedStdPoint");
		mUniqueId = bundle.getString("uniqueId");
		mUsePointPriority = bundle.getInt("usePointPriority", 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Entries are looked up by key, so the order of these puts need not match the
		// constructor's reads; only the key strings and the int or long type must agree.
		Bundle bundle = new Bundle();
		bundle.putLong("currentUsePoint", mCurrentUsePoint);
		bundle.putInt("currentPointPriority", mCurrentPointPriority);
		bundle.putInt("currentUseType", mCurrentUseType);
		bundle.putLong("fixedStandardPoint", mFixedStandardPoint);
		bundle.putLong("maxRCashPointMonth", mMaxRCashPointMonth);
		bundle.putLong("maxRCashPointOrder", mMaxRCashPointOrder);
		bundle.putLong("maxSuperPointMonth", mMaxSuperPointMonth);
		bundle.putLong("maxSuperPointOrder", mMaxSuperPointOrder);
		bundle.putLong("minPoint", mMinPoint);
		bundle.putLong("monthMaxPoint", mMonthMaxPoint);
		bundle.putLong("monthRakutenPointTotal", mMonthRakutenPointTotal);
		bundle.putLong("monthRCashPointTotal", mMonthRCashPointTotal);
		bundle.putLong("monthSuperPointTotal", mMonthSuperPointTotal);
		bundle.putLong("monthTotalPoint", mMonthTotalPoint);
		bundle.putLong("orderMaxPoint", mOrderMaxPoint);
		bundle.putLong("rakutenPoint", mRakutenPoint);
		bundle.putLong("rCashPoint", mRCashPoint);
		bundle.putLong("secAbleRCashPoint", mSecAbleRCashPoint);
		bundle.putLong("secAbleRakutenPoint", mSecAbleRakutenPoint);
		bundle.putLong("SecAbleSuperPoint", mSecAbleSuperPoint);
		bundle.putLong("securePoint", mSecurePoint);
		bundle.putLong("superPoint", mSuperPoint);
		bundle.putLong("termPoint", mTermPoint);
		bundle.putLong("unfixedStdPoint", mUnfixedStdPoint);
		bundle.putString("uniqueId", mUniqueId);
		bundle.putInt("usePointPriority", mUsePointPriority);
		dest.writeBundle(bundle);
	}

	/**
	 * Android locates this public static field by its name CREATOR to rebuild instances;
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
	 * nulls.
	 */
	public static final Parcelable.Creator<BookRakutenSuperPoint> CREATOR = new Parcelable.Creator<BookRakutenSuperPoint>() {
		public BookRakutenSuperPoint createFromParcel(Parcel in) {
			return new BookRakutenSuperPoint(in);
		}

		public BookRakutenSuperPoint[] newArray(int size) {
			return new BookRakutenSuperPoint[size];
		}
	};
}
