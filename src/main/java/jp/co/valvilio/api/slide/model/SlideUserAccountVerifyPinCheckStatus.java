/*
 * Adds nothing to SlideBaseUserResponseCodeStatus beyond its type. Both constructors defer to the
 * base class, and the typed CREATOR lets a parcel yield a SlideUserAccountVerifyPinCheckStatus.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideUserAccountVerifyPinCheckStatus extends
		SlideBaseUserResponseCodeStatus {

	public SlideUserAccountVerifyPinCheckStatus() {
		super();
	}
	
	public SlideUserAccountVerifyPinCheckStatus(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<SlideUserAccountVerifyPinCheckStatus> CREATOR = new Parcelable.Creator<SlideUserAccountVerifyPinCheckStatus>() {
		@Override
		public SlideUserAccountVerifyPinCheckStatus createFromParcel(Parcel in) {
			return new SlideUserAccountVerifyPinCheckStatus(in);
		}

		@Override
		public SlideUserAccountVerifyPinCheckStatus[] newArray(int size) {
			return new SlideUserAccountVerifyPinCheckStatus[size];
		}
	};

}
