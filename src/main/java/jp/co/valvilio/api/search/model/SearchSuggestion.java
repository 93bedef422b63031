/*
 * Holds one suggested keyword with its GenreItem list, filled by setters during suggest parsing
 * and moved between components as a Parcel by wrapping both fields in a Bundle. The keys keyword
 * and genres serve both Gson and the Bundle.
 */
package jp.co.valvilio.api.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.GenreItem;
import jp.co.valvilio.api.common.model.Gsonable;

/**
 * SearchSuggestion Model. 
 * A suggested keyword with list of Genres proposed.
 */
public class SearchSuggestion implements Parcelable, Gsonable {
	
	private static final String	KEY_KEYWORD	= "keyword";
	private static final String	KEY_GENRES	= "genres";
	
	@SerializedName(value=KEY_KEYWORD)
	private String	mKeyword;
	@SerializedName(value=KEY_GENRES)
	private ArrayList<GenreItem> mGenres;
	
	public SearchSuggestion() {
		// Starts non-null and empty, so a keyword whose genres were never set still parcels an
		// empty list.
		mGenres = new ArrayList<GenreItem>();
	}
	
	public SearchSuggestion(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		Bundle bundle = in.readBundle(loader);

		mKeyword = bundle.getString(KEY_KEYWORD);
		// The class loader passed to readBundle lets GenreItem entries be rebuilt; the list is
		// null if the key was absent.
		mGenres = bundle.getParcelableArrayList(KEY_GENRES);
	}
	
	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}
	
	public void setGenres(List<GenreItem> genres) {
		// Copies the caller's list, so later changes to it don't reach this object; a null
		// argument throws NullPointerException.
		mGenres = new ArrayList<GenreItem>(genres);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_KEYWORD, mKeyword);
		bundle.putParcelableArrayList(KEY_GENRES, mGenres);
		
		dest.writeBundle(bundle);
	}
	
    public static final Parcelable.Creator<SearchSuggestion> CREATOR = new Creator<SearchSuggestion>() {
		@Override
		public SearchSuggestion createFromParcel
			(Parcel source) {
			return new SearchSuggestion(source);
		}

		@Override
		public SearchSuggestion[] newArray(int size) {
			return new SearchSuggestion[size];
		}
	};
}
