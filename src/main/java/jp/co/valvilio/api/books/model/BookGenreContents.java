/*
 * Holds one genre entry from JSON (id, name, order string, url, count and whether it has children)
 * and carries it through a Parcel in one Bundle. The no-argument constructor supplies "", 0 and
 * false, and Gson keeps those values for keys missing from the JSON. Identity rests on the genre
 * id alone: equals, hashCode and compareTo ignore name, order, url, count and hasChild.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookGenreContents implements Parcelable, Comparable {
    @SerializedName(value = "genreId")
    private final String mGenreId;
    @SerializedName(value = "genreName")
    private final String mGenreName;
    @SerializedName(value = "genreOrder")
    private final String mGenreOrder;
    @SerializedName(value = "url")
    private final String mUrl;
    @SerializedName(value = "count")
    private final int mCount;
    @SerializedName(value = "hasChild")
    private boolean mHasChild;

    public BookGenreContents() {
        this("", "", "", "", 0, false);
    }

    public BookGenreContents(String genreId, String genreName, String genreOrder, String url, int count, boolean hasChild) {
        this.mGenreId = genreId;
        this.mGenreName = genreName;
        this.mGenreOrder = genreOrder;
        this.mUrl = url;
        this.mCount = count;
        this.mHasChild = hasChild;
    }

    public String getGenreId() {
        return this.mGenreId;
    }

    @Override
    public int compareTo(Object another) {
        // Sorts by the id string, not by mGenreOrder, so ids "10" and "9" put "10" first. The
        // argument must be a BookGenreContents and both ids must be non-null, or this throws
        // ClassCastException or NullPointerException.
        return this.mGenreId.compareTo(((BookGenreContents)another).getGenreId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookGenreContents contents = (BookGenreContents) o;

        if (mGenreId != null ? !mGenreId.equals(contents.mGenreId) : contents.mGenreId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mGenreId != null ? mGenreId.hashCode() : 0;
    }

    public BookGenreContents(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        mGenreId = bundle.getString("genreId");
        mGenreName = bundle.getString("genreName");
        mGenreOrder = bundle.getString("genreOrder");
        mUrl = bundle.getString("url");
        // With the explicit default, mCount stays 0 when the bundle lacks the key, matching the
        // no-argument constructor.
        mCount = bundle.getInt("count", 0);
        // A missing hasChild reads as false, the same as the constructor default.
        mHasChild = bundle.getBoolean("hasChild");
    }

    public static final Creator<BookGenreContents> CREATOR = new Creator<BookGenreContents>() {
        public BookGenreContents createFromParcel(Parcel parcel) {
            return new BookGenreContents(parcel);
        }

        public BookGenreContents[] newArray(int size) {
            return new BookGenreContents[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // These bundle keys happen to equal the JSON names, but only their agreement with the
        // Parcel constructor matters.
        bundle.putString("genreId", mGenreId);
        bundle.putString("genreName", mGenreName);
        bundle.putString("genreOrder", mGenreOrder);
        bundle.putString("url", mUrl);
        bundle.putInt("count", mCount);
        bundle.putBoolean("hasChild", mHasChild);
        dest.writeBundle(bundle);
    }

}
