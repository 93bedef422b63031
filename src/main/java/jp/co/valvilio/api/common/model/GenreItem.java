/*
 * Holds a genre's id and name, which Gson fills from "genreId" and "genreName" and the setters can
 * change. It parcels them as an int followed by a string, and the Creator rebuilds a GenreItem
 * from that layout.
 */
package jp.co.valvilio.api.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A genre: its id and name.
 */
public class GenreItem implements Parcelable, Gsonable {

    @SerializedName("genreId")
    private int genreId;

    @SerializedName("genreName")
    private String genreName;

    public GenreItem() {
    }

    /**
     * Reads the int, then the string, matching writeToParcel. Reordering one side alone misreads
     * the parcel.
     */
    protected GenreItem(Parcel in) {
        genreId = in.readInt();
        genreName = in.readString();
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(genreId);
        dest.writeString(genreName);
    }

    public static final Creator<GenreItem> CREATOR = new Creator<GenreItem>() {
        @Override
        public GenreItem createFromParcel(Parcel in) {
            return new GenreItem(in);
        }

        @Override
        public GenreItem[] newArray(int size) {
            return new GenreItem[size];
        }
    };
}
