/*
 * Carries fourteen string values of one review, filled by Gson from the annotated JSON keys and
 * passed between components as one Bundle. The Bundle keys are identical to the JSON names, which
 * keeps the two in step as long as both are edited together. The fields are not final, and the
 * shown code assigns them only in the Parcel constructor.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Review information.
 *
 */
public class BookReview implements Parcelable {

	@SerializedName("age")
	private String mAge;

	@SerializedName("buyFlag")
	private String mBuyFlag;
	
	@SerializedName("evaluation")
	private String mEvaluation;
	
	@SerializedName("frequencyCode")
	private String mFrequencyCode;
	
	@SerializedName("frequencyCodeName")
	private String mFrequencyCodeName;
	
	@SerializedName("nickname")
	private String mNickname;
	
	@SerializedName("objectCode")
	private String mObjectCode;
	
	@SerializedName("objectCodeName")
	private String mObjectCodeName;
	
	@SerializedName("orderDate")
	private String mOrderDate;
	
	@SerializedName("review")
	private String mReview;
	
	@SerializedName("reviewTheme")
	private String mReviewTheme;

	@SerializedName("sex")
	private String mSex;
	
	@SerializedName("useCode")
	private String mUseCode;
	
	@SerializedName("useCodeName")
	private String mUseCodeName;
	
	/**
	 * Leaves every field null, unlike the other model classes here that start with empty strings;
	 * code reading an instance made this way must expect null.
	 */
	public BookReview() {
	}

	public BookReview(Parcel in) {
		// The Bundle is read with this class's loader; each getString returns null for an absent
		// key, so a Bundle missing an entry restores that field as null.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		
		mAge = bundle.getString("age");
		mBuyFlag = bundle.getString("buyFlag");
		mEvaluation = bundle.getString("evaluation");
		mFrequencyCode = bundle.getString("frequencyCode");
		mFrequencyCodeName = bundle.getString("frequencyCodeName");
		mNickname = bundle.getString("nickname");
		mObjectCode = bundle.getString("objectCode");
		mObjectCodeName = bundle.getString("objectCodeName");
		mOrderDate = bundle.getString("orderDate");
		mReview = bundle.getString("review");
		mReviewTheme = bundle.getString("reviewTheme");
		mSex = bundle.getString("sex");
		mUseCode = bundle.getString("useCode");
		mUseCodeName = bundle.getString("useCodeName");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every value, including age, the order date and the flag, is stored as a string, so the
		// constructor must read each one with getString under the same key.
		Bundle bundle = new Bundle();
		
		bundle.putString("age", mAge);
		bundle.putString("buyFlag", mBuyFlag);
		bundle.putString("evaluation", mEvaluation);
		bundle.putString("frequencyCode", mFrequencyCode);
		bundle.putString("frequencyCodeName", mFrequencyCodeName);
		bundle.putString("nickname", mNickname);
		bundle.putString("objectCode", mObjectCode);
		bundle.putString("objectCodeName", mObjectCodeName);
		bundle.putString("orderDate", mOrderDate);
		bundle.putString("review", mReview);
		bundle.putString("reviewTheme", mReviewTheme);
		bundle.putString("sex", mSex);
		bundle.putString("useCode", mUseCode);
		bundle.putString("useCodeName", mUseCodeName);

		dest.writeBundle(bundle);
	}

	/**
	 * Android looks this field up by the name CREATOR; createFromParcel rebuilds through the
	 * Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<BookReview> CREATOR = new Parcelable.Creator<BookReview>() {
		public BookReview createFromParcel(Parcel in) {
			return new BookReview(in);
		}

		public BookReview[] newArray(int size) {
			return new BookReview[size];
		}
	};
}
