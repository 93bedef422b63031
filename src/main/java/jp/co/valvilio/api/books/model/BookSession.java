/*
 * Holds a session's "ra" value, status and result codes with their messages, a reference URL and a
 * nested BookUser. Gson reads these from JSON, and they are passed between components as one
 * Bundle. Its only constructor reads a Parcel, and the nested user needs this class's loader to be
 * unmarshalled.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookSession implements Parcelable {
	
	@SerializedName("ra")
	private String mRa;
	
	@SerializedName("statusMessage")
	private String mStatusMessage;
	
	/**
	 * The initializer 200 applies only when a constructor runs; the Parcel constructor then
	 * overwrites it with the stored value, or with 0 if the key is missing.
	 */
	@SerializedName("statusCode")
	private int mStatusCode = 200;
	
	@SerializedName("resultMessage")
	private String mResultMessage;
	
	@SerializedName("resultCode")
	private int mResultCode;
	
	/**
	 * Gson reads this from "refUrl", but the Bundle stores it as "referenceUrl", and both parcel
	 * methods must keep using that key.
	 */
	@SerializedName("refUrl")
	private String mReferenceUrl;
	
	@SerializedName("user")
	private BookUser mUser;
		
	public BookSession(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		
		mRa = bundle.getString("ra");
		
		mStatusMessage = bundle.getString("statusMessage");	
		
		mStatusCode = bundle.getInt("statusCode");
				
		mResultMessage = bundle.getString("resultMessage");		
		
		mResultCode = bundle.getInt("resultCode");
		
		mReferenceUrl = bundle.getString("referenceUrl");
		
		// Returns null if no user was stored or null was put; the nested BookUser rebuilds itself
		// through its own Parcelable support.
		mUser = bundle.getParcelable("user");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		
		bundle.putString("ra", mRa);
		bundle.putString("statusMessage", mStatusMessage);
		bundle.putInt("statusCode", mStatusCode);
		bundle.putString("resultMessage", mResultMessage);
		bundle.putInt("resultCode", mResultCode);
		bundle.putString("referenceUrl", mReferenceUrl);
		bundle.putParcelable("user", mUser);

		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<BookSession> CREATOR = new Parcelable.Creator<BookSession>() {
		public BookSession createFromParcel(Parcel in) {
			return new BookSession(in);
		}

		public BookSession[] newArray(int size) {
			return new BookSession[size];
		}
	};
}
