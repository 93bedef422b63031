/*
 * Wraps one short URL string. Gson reads it from "shortURL", and parcelling stores it under the
 * Bundle key "shortUrl"; because keys are case-sensitive, both parcel methods must keep the same
 * spelling.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Short URL.
 * 
 */
public class BookShortUrl implements Parcelable {
	
	/**
	 * Short URL
	 */
	@SerializedName("shortURL")
	private final String mShortUrl;

	/**
	 * Empty string when not filled by Gson.
	 */
	public BookShortUrl() {
		mShortUrl = "";
	}
	
	public BookShortUrl(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		// Becomes null if the Bundle has no "shortUrl" entry.
		mShortUrl = bundle.getString("shortUrl");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("shortUrl", mShortUrl);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<BookShortUrl> CREATOR = new Parcelable.Creator<BookShortUrl>() {
		public BookShortUrl createFromParcel(Parcel in) {
			return new BookShortUrl(in);
		}

		public BookShortUrl[] newArray(int size) {
			return new BookShortUrl[size];
		}
	};
}
