/*
 * Carries the SlideUserAccountStatusStatus that Gson maps from the JSON key results. For
 * parceling, that status object is stored as the only Parcelable entry of a Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountStatusResult implements Parcelable, Gsonable {

	@SerializedName("results")
	private SlideUserAccountStatusStatus results;

	public SlideUserAccountStatusResult() {
	}

	/**
	 * Mirrors writeToParcel by reading the same key. The class loader is needed so the Bundle can
	 * instantiate the nested status type through its CREATOR.
	 */
	public SlideUserAccountStatusResult(Parcel in) {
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

	public static final Creator<SlideUserAccountStatusResult> CREATOR = new Creator<SlideUserAccountStatusResult>() {
		@Override
		public SlideUserAccountStatusResult createFromParcel(Parcel in) {
			return new SlideUserAccountStatusResult(in);
		}

		@Override
		public SlideUserAccountStatusResult[] newArray(int size) {
			return new SlideUserAccountStatusResult[size];
		}
	};

}
