/*
 * Wraps a SlideUserAccountVerifyStatus that Gson reads from the JSON key results. It is parceled
 * by nesting that status as a Parcelable inside a single Bundle under the same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountVerifyResult implements Parcelable, Gsonable {

	@SerializedName("results")
	private SlideUserAccountVerifyStatus results;

	public SlideUserAccountVerifyResult() {
	}

	/**
	 * Reverses writeToParcel by reading the key it wrote. The class loader lets the Bundle load
	 * the nested verify status class through its CREATOR.
	 */
	public SlideUserAccountVerifyResult(Parcel in) {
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

	public static final Creator<SlideUserAccountVerifyResult> CREATOR = new Creator<SlideUserAccountVerifyResult>() {
		@Override
		public SlideUserAccountVerifyResult createFromParcel(Parcel in) {
			return new SlideUserAccountVerifyResult(in);
		}

		@Override
		public SlideUserAccountVerifyResult[] newArray(int size) {
			return new SlideUserAccountVerifyResult[size];
		}
	};

}
