/*
 * Keeps no state beyond SlideBaseUserResponseCodeStatus, whose constructors it calls. Its own
 * CREATOR makes parcel reads return a SlideUserAccountVerifyStatus rather than the base type.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideUserAccountVerifyStatus extends
		SlideBaseUserResponseCodeStatus {

	public SlideUserAccountVerifyStatus() {
		super();
	}
	
	public SlideUserAccountVerifyStatus(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<SlideUserAccountVerifyStatus> CREATOR = new Parcelable.Creator<SlideUserAccountVerifyStatus>() {
		@Override
		public SlideUserAccountVerifyStatus createFromParcel(Parcel in) {
			return new SlideUserAccountVerifyStatus(in);
		}

		@Override
		public SlideUserAccountVerifyStatus[] newArray(int size) {
			return new SlideUserAccountVerifyStatus[size];
		}
	};

}
