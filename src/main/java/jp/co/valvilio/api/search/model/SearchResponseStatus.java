/*
 * Carries a status code and message from the search API. Gson fills the final fields by the
 * statusCode and statusMessage keys, and parceling stores the same two values in a Bundle under
 * the same key strings.
 */
package jp.co.valvilio.api.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.common.model.Gsonable;

public class SearchResponseStatus implements Parcelable, Gsonable {
	private static final String	KEY_CODE 			= "statusCode";
	private static final String	KEY_MESSAGE 	= "statusMessage";
	
	@SerializedName(value=KEY_CODE)
	private final int mCode;
	@SerializedName(value=KEY_MESSAGE)
	private final String mMessage;
	
	/**
	 * Gson calls this no-arg constructor first, so keys missing from the JSON leave code 0 and an
	 * empty message.
	 */
	public SearchResponseStatus() {
		mCode = 0;
		mMessage = "";
	}
	
	public SearchResponseStatus(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		Bundle bundle = in.readBundle(loader);
		
		mCode = bundle.getInt(KEY_CODE, 0);
		// An absent message comes back null here, not the empty string the no-arg constructor
		// uses.
		mMessage = bundle.getString(KEY_MESSAGE);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_CODE, mCode);
		bundle.putString(KEY_MESSAGE, mMessage);
		
		dest.writeBundle(bundle);
	}
	
    public static final Parcelable.Creator<SearchResponseStatus> CREATOR = new Creator<SearchResponseStatus>() {
		@Override
		public SearchResponseStatus createFromParcel
			(Parcel source) {
			return new SearchResponseStatus(source);
		}

		@Override
		public SearchResponseStatus[] newArray(int size) {
			return new SearchResponseStatus[size];
		}
	};
	
}
