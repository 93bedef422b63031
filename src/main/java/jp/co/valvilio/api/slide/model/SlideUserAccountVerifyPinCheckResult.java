/*
 * Holds the SlideUserAccountVerifyPinCheckStatus that Gson maps from the JSON key results. The
 * wrapper is made parcelable by writing that status as a nested Parcelable into a Bundle and
 * reading it back by the same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountVerifyPinCheckResult implements Parcelable,
		Gsonable {

	@SerializedName("results")
	private SlideUserAccountVerifyPinCheckStatus results;

	public SlideUserAccountVerifyPinCheckResult() {
	}

	/**
	 * Reads the Bundle produced by writeToParcel. The class loader must be given so getParcelable
	 * can find the pin-check status class and build it through its CREATOR.
	 */
	public SlideUserAccountVerifyPinCheckResult(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		results = bundle.getParcelable("results");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("results", results);
		dest.writeBundle(bundle);
	}

	public static final Creator<SlideUserAccountVerifyPinCheckResult> CREATOR = new Creator<SlideUserAccountVerifyPinCheckResult>() {
		@Override
		public SlideUserAccountVerifyPinCheckResult createFromParcel(Parcel in) {
			return new SlideUserAccountVerifyPinCheckResult(in);
		}

		@Override
		public SlideUserAccountVerifyPinCheckResult[] newArray(int size) {
			return new SlideUserAccountVerifyPinCheckResult[size];
		}
	};

}
