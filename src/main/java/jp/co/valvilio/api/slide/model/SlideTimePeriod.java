/*
 * Holds a start and an end date string, filled by Gson from the JSON keys sdate and edate. To
 * cross Android parcel boundaries it packs both strings into one Bundle, and the Parcel
 * constructor unpacks them by the same keys.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideTimePeriod implements Parcelable, Gsonable {

	@SerializedName("edate")
	private String edate;

	@SerializedName("sdate")
	private String sdate;

	/**
	 * Starts both dates as empty strings, so a freshly built period has no null fields before Gson
	 * fills it.
	 */
	public SlideTimePeriod() {
		edate = "";
		sdate = "";
	}

	public SlideTimePeriod(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		sdate = bundle.getString("sdate");
		edate = bundle.getString("edate");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("sdate", sdate);
		bundle.putString("edate", edate);
		dest.writeBundle(bundle);
	}

	public static final Creator<SlideTimePeriod> CREATOR = new Creator<SlideTimePeriod>() {
		@Override
		public SlideTimePeriod createFromParcel(Parcel in) {
			return new SlideTimePeriod(in);
		}

		@Override
		public SlideTimePeriod[] newArray(int size) {
			return new SlideTimePeriod[size];
		}
	};

}
