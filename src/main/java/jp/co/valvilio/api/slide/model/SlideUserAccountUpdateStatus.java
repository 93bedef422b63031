/*
 * Has no fields of its own, so both constructors go straight to SlideBaseUserResponseCodeStatus. A
 * CREATOR of this type makes parcels rebuild the update status rather than the base class.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideUserAccountUpdateStatus extends
		SlideBaseUserResponseCodeStatus {

	public SlideUserAccountUpdateStatus() {
		super();
	}

	public SlideUserAccountUpdateStatus(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<SlideUserAccountUpdateStatus> CREATOR = new Parcelable.Creator<SlideUserAccountUpdateStatus>() {
		@Override
		public SlideUserAccountUpdateStatus createFromParcel(Parcel in) {
			return new SlideUserAccountUpdateStatus(in);
		}

		@Override
		public SlideUserAccountUpdateStatus[] newArray(int size) {
			return new SlideUserAccountUpdateStatus[size];
		}
	};

}
