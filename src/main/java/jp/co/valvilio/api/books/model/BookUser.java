/*
 * Holds a user's name and email, read from JSON under those keys. It is passed between components
 * as a Parcelable that packs both fields into one Bundle.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user of a books session.
 */
public class BookUser implements Parcelable {

	@SerializedName("name")
	private String mName;

	@SerializedName("email")
	private String mEmail;

	public BookUser() {
	}

	/**
	 * Reads the Bundle that writeToParcel wrote. The keys here must match the ones written there.
	 */
	public BookUser(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		mName = bundle.getString("name");
		mEmail = bundle.getString("email");
	}

	public String getName() {
		return mName;
	}

	public String getEmail() {
		return mEmail;
	}

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("name", mName);
		bundle.putString("email", mEmail);
		dest.writeBundle(bundle);
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild instances and arrays.
	 */
	public static final Parcelable.Creator<BookUser> CREATOR = new Parcelable.Creator<BookUser>() {
		public BookUser createFromParcel(Parcel in) {
			return new BookUser(in);
		}

		public BookUser[] newArray(int size) {
			return new BookUser[size];
		}
	};
}
