/*
 * Wraps the SlideUserAccountUpdateStatus that Gson fills from the JSON key results. Parceling
 * writes that status as a nested Parcelable inside one Bundle under the same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountUpdateResult implements Parcelable, Gsonable {

	@SerializedName("results")
	private SlideUserAccountUpdateStatus results;

	public SlideUserAccountUpdateResult() {
	}

	/**
	 * Restores the field from the Bundle written by writeToParcel. Passing the class loader lets
	 * the Bundle resolve the nested status class and its CREATOR.
	 */
	public SlideUserAccountUpdateResult(Parcel in) {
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

	public static final Creator<SlideUserAccountUpdateResult> CREATOR = new Creator<SlideUserAccountUpdateResult>() {
		@Override
		public SlideUserAccountUpdateResult createFromParcel(Parcel in) {
			return new SlideUserAccountUpdateResult(in);
		}

		@Override
		public SlideUserAccountUpdateResult[] newArray(int size) {
			return new SlideUserAccountUpdateResult[size];
		}
	};

}
