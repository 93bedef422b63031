/*
 * Holds a response's status code and message. Gson reads them from "statusCode" and
 * "statusMessage", while parcelled copies store them under the Bundle keys "code" and "message".
 * Both fields are final and are set only by the two constructors.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Status returned as a response.
 * 
 */
public class BookResponseStatus implements Parcelable {

	/**
	 * Status code
	 */
	@SerializedName("statusCode")
	private final int mCode;
	
	/**
	 * Message of status
	 */
	@SerializedName("statusMessage")
	private final String mMessage;
	
	/**
	 * Defaults to code 0 and an empty message when not filled from JSON or a Parcel.
	 */
	public BookResponseStatus() {
		mCode = 0;
		mMessage = "";
	}
	
	public BookResponseStatus(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());

		// A missing "code" entry reads back as 0; a missing "message" entry on the next read
		// becomes null.
		mCode = bundle.getInt("code");

		mMessage = bundle.getString("message");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt("code", mCode);
		bundle.putString("message", mMessage);
		
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<BookResponseStatus> CREATOR = new Parcelable.Creator<BookResponseStatus>() {
		public BookResponseStatus createFromParcel(Parcel in) {
			return new BookResponseStatus(in);
		}

		public BookResponseStatus[] newArray(int size) {
			return new BookResponseStatus[size];
		}
	};
}
