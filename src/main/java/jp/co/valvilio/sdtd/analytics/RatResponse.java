/*
 * An empty Parcelable that only stands for a successful reply. writeToParcel stores an empty
 * Bundle, and CREATOR reads that Bundle back so the parcel position stays in step, then discards
 * it.
 */
package jp.co.valvilio.sdtd.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class RatResponse implements Parcelable {
	public static final Creator<RatResponse> CREATOR = new Creator<RatResponse>() {
		@Override
		public RatResponse createFromParcel(Parcel source) {
			source.readBundle();
			return new RatResponse();
		}

		@Override
		public RatResponse[] newArray(int size) {
			return new RatResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only an empty bundle is written; it is read back and discarded
		dest.writeBundle(new Bundle());
	}
}
