/*
 * Holds one integer user status that Gson reads from the JSON key userStatus, and parcels it as
 * the only entry of a Bundle.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SlideUserAccountStatusStatus implements Parcelable, Gsonable {

	@SerializedName("userStatus")
	private int userStatus;

	/**
	 * Leaves userStatus at 0 until Gson or a parcel sets it.
	 */
	public SlideUserAccountStatusStatus() {
	}

	/**
	 * Reads the int under the key writeToParcel used. If the key is absent, Bundle.getInt yields
	 * 0, the same as an unset field.
	 */
	public SlideUserAccountStatusStatus(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		userStatus = bundle.getInt("userStatus");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("userStatus", userStatus);
		dest.writeBundle(bundle);
	}

	public static final Creator<SlideUserAccountStatusStatus> CREATOR = new Creator<SlideUserAccountStatusStatus>() {
		@Override
		public SlideUserAccountStatusStatus createFromParcel(Parcel in) {
			return new SlideUserAccountStatusStatus(in);
		}

		@Override
		public SlideUserAccountStatusStatus[] newArray(int size) {
			return new SlideUserAccountStatusStatus[size];
		}
	};

}
