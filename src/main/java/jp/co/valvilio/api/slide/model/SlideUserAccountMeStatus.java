/*
 * Adds no fields to SlideBaseUserAccountStatus and hands both constructors to it. Its own CREATOR
 * lets a parcel rebuild this exact subclass rather than the base type.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideUserAccountMeStatus extends SlideBaseUserAccountStatus {

	public SlideUserAccountMeStatus() {
		super();
	}

	public SlideUserAccountMeStatus(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<SlideUserAccountMeStatus> CREATOR = new Parcelable.Creator<SlideUserAccountMeStatus>() {
		@Override
		public SlideUserAccountMeStatus createFromParcel(Parcel in) {
			return new SlideUserAccountMeStatus(in);
		}

		@Override
		public SlideUserAccountMeStatus[] newArray(int size) {
			return new SlideUserAccountMeStatus[size];
		}
	};
}
