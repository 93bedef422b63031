/*
 * Describes a genre by id, name and level through public, mutable fields, and can be sorted,
 * compared and sent through a Parcel. Equality, hashing and ordering all look only at
 * booksGenreId. Two genres with the same id but different names therefore count as one, for
 * example in a HashSet.
 */
package jp.co.valvilio.api.books.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BookGenre implements Parcelable, Comparable {

    public String booksGenreId;
    public String booksGenreName;
    public int genreLevel;

    public BookGenre() {
        // The defaults leave the id null, so such an instance works with equals and hashCode but
        // not with compareTo.
        this(null, null, 0);
    }

    @Override
    public int compareTo(Object another) {
        return compareGenreId((BookGenre)another);
    }

    /**
     * Orders by String.compareTo on the ids, which compares character by character, so "100" sorts
     * before "20". Both ids must be non-null, or this throws NullPointerException.
     */
    public int compareGenreId(BookGenre another) {
        return this.booksGenreId.compareTo(another.booksGenreId);
    }

    public BookGenre(String genreId, String genreName, int level) {
        this.booksGenreId = genreId;
        this.booksGenreName = genreName;
        this.genreLevel = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookGenre genre = (BookGenre) o;

        if (booksGenreId != null ? !booksGenreId.equals(genre.booksGenreId) : genre.booksGenreId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return booksGenreId != null ? booksGenreId.hashCode() : 0;
    }

    public BookGenre(Parcel parcel) {
        // The keys must match writeToParcel; a missing genreLevel reads as 0 and a missing string
        // as null.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.booksGenreId = bundle.getString("booksGenreId");
        this.booksGenreName = bundle.getString("booksGenreName");
        this.genreLevel = bundle.getInt("genreLevel");
    }

    public static final Creator<BookGenre> CREATOR = new Creator<BookGenre>() {
        @Override
        public BookGenre createFromParcel(Parcel parcel) {
            return new BookGenre(parcel);
        }

        @Override
        public BookGenre[] newArray(int size) {
            return new BookGenre[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("booksGenreId", booksGenreId);
        bundle.putString("booksGenreName", booksGenreName);
        bundle.putInt("genreLevel", genreLevel);
        dest.writeBundle(bundle);
    }
}
