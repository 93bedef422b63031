/*
 * Holds the parsed reply of a suggest call: the query text the server echoed and the ordered
 * SearchSuggestion list. The request parser uses the setters, and the Parcel path stores both
 * fields in a Bundle, rebuilding nested suggestions through their own CREATOR.
 */
package jp.co.valvilio.api.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.Gsonable;

/**
 * SearchSuggestionResult model. collects keywords proposed from server.
 */
public class SearchSuggestionResult implements Parcelable, Gsonable {

	private static final String	KEY_INPUT		= "input";
	private static final String	KEY_SUGGESTIONS	= "suggestions";
	
	@SerializedName(value=KEY_INPUT)
	private String	mInput;
	@SerializedName(value=KEY_SUGGESTIONS)
	private ArrayList<SearchSuggestion> mSuggestions;

	public SearchSuggestionResult() {
		mInput = "";
		// These defaults are what a caller sees when the body has no keywords, since the parser
		// then skips setSuggestions.
		mSuggestions = new ArrayList<SearchSuggestion>();
	}
	
	public SearchSuggestionResult(Parcel in) {
		ClassLoader loader = getClass().getClassLoader();
		Bundle bundle = in.readBundle(loader);
		
		mInput = bundle.getString(KEY_INPUT);
		// Unlike the no-arg constructor, absent keys leave a null input or null suggestions here.
		mSuggestions = bundle.getParcelableArrayList(KEY_SUGGESTIONS);
	}
	
	public void setInput(String input) {
		mInput = input;
	}
	
	public void setSuggestions(List<SearchSuggestion> suggestionList) {
		// Takes a copy, so the parser's working list is not shared.
		mSuggestions = new ArrayList<SearchSuggestion>(suggestionList);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_INPUT, mInput);
		bundle.putParcelableArrayList(KEY_SUGGESTIONS, mSuggestions);
		
		dest.writeBundle(bundle);
	}
	
    public static final Parcelable.Creator<SearchSuggestionResult> CREATOR = new Creator<SearchSuggestionResult>() {
		@Override
		public SearchSuggestionResult createFromParcel
		(Parcel source) {
			return new SearchSuggestionResult(source);
		}
	
		@Override
		public SearchSuggestionResult[] newArray(int size) {
			return new SearchSuggestionResult[size];
		}
	};

}
