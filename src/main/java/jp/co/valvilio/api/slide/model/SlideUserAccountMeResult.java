/*
 * Wraps the SlideUserAccountMeStatus object that Gson reads from the JSON key results. It becomes
 * parcelable by storing that object as a nested Parcelable inside a Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountMeResult implements Parcelable, Gsonable {

	@SerializedName("results")
	private SlideUserAccountMeStatus results;

	public SlideUserAccountMeResult() {
	}

	/**
	 * Reads back the Bundle written by writeToParcel. The class loader is passed so the Bundle can
	 * find the nested status class and rebuild it through that class's CREATOR.
	 */
	public SlideUserAccountMeResult(Parcel in) {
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

	public static final Creator<SlideUserAccountMeResult> CREATOR = new Creator<SlideUserAccountMeResult>() {
		@Override
		public SlideUserAccountMeResult createFromParcel(Parcel in) {
			return new SlideUserAccountMeResult(in);
		}

		@Override
		public SlideUserAccountMeResult[] newArray(int size) {
			return new SlideUserAccountMeResult[size];
		}
	};

}
