/*
 * Adds no state to SlideBaseUserResponseCodeStatus and passes both construction paths to it. The
 * CREATOR typed to this class is what lets a Parcel produce a SlideUserAccountRegisterStatus
 * instead of the base class.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideUserAccountRegisterStatus extends
		SlideBaseUserResponseCodeStatus {
	public SlideUserAccountRegisterStatus() {
		super();
	}

	public SlideUserAccountRegisterStatus(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<SlideUserAccountRegisterStatus> CREATOR = new Parcelable.Creator<SlideUserAccountRegisterStatus>() {
		@Override
		public SlideUserAccountRegisterStatus createFromParcel(Parcel in) {
			return new SlideUserAccountRegisterStatus(in);
		}

		@Override
		public SlideUserAccountRegisterStatus[] newArray(int size) {
			return new SlideUserAccountRegisterStatus[size];
		}
	};
}
