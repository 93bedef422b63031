/*
 * Wraps a SlideUserAccountRegisterStatus that Gson reads from the JSON key results. The wrapper
 * moves between components as a Parcelable by nesting that status in a Bundle under the same key.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountRegisterResult implements Parcelable, Gsonable {

	@SerializedName("results")
	private SlideUserAccountRegisterStatus results;

	public SlideUserAccountRegisterResult() {
	}

	/**
	 * Unpacks the Bundle from writeToParcel. Supplying this class's loader lets getParcelable
	 * locate the status class and its CREATOR.
	 */
	public SlideUserAccountRegisterResult(Parcel in) {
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

	public static final Creator<SlideUserAccountRegisterResult> CREATOR = new Creator<SlideUserAccountRegisterResult>() {
		@Override
		public SlideUserAccountRegisterResult createFromParcel(Parcel in) {
			return new SlideUserAccountRegisterResult(in);
		}

		@Override
		public SlideUserAccountRegisterResult[] newArray(int size) {
			return new SlideUserAccountRegisterResult[size];
		}
	};
}
