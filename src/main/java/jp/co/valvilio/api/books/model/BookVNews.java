/*
 * Holds a newsletter's id and name as Gson reads them from the JSON keys "id" and "name". It
 * carries them across a Parcel inside a Bundle under those same keys, so the reading constructor
 * and writeToParcel must keep the keys in step.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A newsletter the orderer may subscribe to with the order: its id and name.
 */
public class BookVNews implements Parcelable {

	@SerializedName("id")
	private String mId;

	@SerializedName("name")
	private String mName;

	public BookVNews() {
	}

	public BookVNews(Parcel in) {
		// The class's own loader is given to the Bundle for unpacking. A key here that differs
		// from the one written leaves that field null.
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		mId = bundle.getString("id");
		mName = bundle.getString("name");
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("id", mId);
		bundle.putString("name", mName);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<BookVNews> CREATOR = new Parcelable.Creator<BookVNews>() {
		public BookVNews createFromParcel(Parcel in) {
			return new BookVNews(in);
		}

		public BookVNews[] newArray(int size) {
			return new BookVNews[size];
		}
	};
}
